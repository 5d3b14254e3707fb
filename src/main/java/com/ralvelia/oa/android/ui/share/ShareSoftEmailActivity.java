/*
 * Lets the user invite someone by email: a header button labelled "invite" checks the address
 * typed into emailEt, then hands it to UserManagePresenter.shareSoftByEmail with a callback. The
 * callback shows a "sending" dialog before the request runs. Afterwards it hides the dialog and
 * reads a Boolean from the first result parameter. True shows a success toast and closes the
 * screen. False, null or missing results, and the failure callback, all show the failure toast.
 * emailEt is set in newContentView, and the click handler reads it.
 */
package com.ralvelia.oa.android.ui.share;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.UserManagePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.util.StringValidateUtil;

/**
 * @Description:软件分享
 */
public class ShareSoftEmailActivity extends BaseActivity {
	private EditText emailEt;
	private SessionManager sessionManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sessionManager = SessionManager.getInstance();
		View right_btn_v = this.getLayoutInflater().inflate(
				R.layout.header_right_button, null);
		setRightButtonEnabled(true);
		setRightView(right_btn_v);
		Button right_btn = (Button) right_btn_v
				.findViewById(R.id.header_right_btn);
		right_btn.setText("邀请");
		right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The address is checked locally first, so an invalid entry only shows a toast and
				// never reaches the presenter.
				if (StringValidateUtil.validateEmail(emailEt.getText()
						.toString())) {
					UserManagePresenter.shareSoftByEmail(
							new BasePresenter.ILoadDataUIRunnadle() {

								@Override
								public boolean onPreRun() {
									showAlertDialog("正在发送...");
									return false;
								}

								@Override
								public void onPostRun(Object... params) {
									hideAlertDialog();
									// Missing, empty or null results count as failure, so a
									// Boolean is only cast when one is present.
									if (params != null && params.length > 0
											&& params[0] != null) {
										boolean b = (Boolean) params[0];
										if (b) {
											Toast.makeText(
													ShareSoftEmailActivity.this,
													"邀请成功!", Toast.LENGTH_SHORT)
													.show();
											// Only a confirmed success closes the screen; on
											// failure the user stays and can correct the address.
											finish();
										} else {
											Toast.makeText(
													ShareSoftEmailActivity.this,
													"邀请失败!", Toast.LENGTH_SHORT)
													.show();
										}
									} else {
										Toast.makeText(
												ShareSoftEmailActivity.this,
												"邀请失败!", Toast.LENGTH_SHORT)
												.show();
									}
								}

								@Override
								public void onFailUI(Object... params) {
									Toast.makeText(ShareSoftEmailActivity.this,
											"邀请失败!", Toast.LENGTH_SHORT).show();
								}
							}, emailEt.getText().toString());
				} else {
					Toast.makeText(ShareSoftEmailActivity.this, "请输入正确的邮箱地址",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		View v = getLayoutInflater().inflate(
				R.layout.share_software_email_activity, null);
		emailEt = (EditText) v.findViewById(R.id.email_et);
		return v;
	}

	@Override
	public void onLoginStateChange() {

	}

	@Override
	protected String getContentTitle() {
		return "邀请朋友";
	}
}
