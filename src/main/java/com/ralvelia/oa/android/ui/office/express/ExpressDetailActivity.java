/*
 * Shows one express delivery and lets the user confirm receipt. start() fills the view straight
 * from an ExpressBean passed in the intent when one is present. Otherwise it fetches the record by
 * expressId through ExpressPresenter. Confirming opens a dialog whose OK button calls sureSign. On
 * success sureSign broadcasts and closes the screen; on failure it shows a toast and the screen
 * stays open.
 */
package com.ralvelia.oa.android.ui.office.express;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.express.ExpressBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.ExpressPresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;

import java.io.Serializable;

public class ExpressDetailActivity extends BaseActivity implements INetAsyncTask {

	
	private String expressId;
	/**
	 * Stays false until the first fetch response arrives, and isStop reports its inverse.
	 */
	private boolean isLoading;
	private TextView tv_receivetime,tv_senduser,tv_expressno,tv_content,tv_receivename;
	/**
	 * Holds whichever bean was last shown, whether copied from the intent or fetched.
	 */
	private ExpressBean expressDetailRes;
	private SessionManager sessionManager;
	private Button tv_sure;
	private Button header_right_btn;
	private View view;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sessionManager = SessionManager.getInstance();
		tryStartNetTack(this);
	}

	private int from = 0;
	@Override
	protected View newContentView(final Bundle savedInstanceState) {
		view = this.getLayoutInflater().inflate(
				R.layout.express_detail_activity, null);
		tv_receivetime = (TextView) view.findViewById(R.id.tv_receivetime);
		tv_senduser = (TextView) view.findViewById(R.id.tv_senduser);
		tv_expressno = (TextView) view.findViewById(R.id.tv_expressno);
		tv_content = (TextView) view.findViewById(R.id.tv_content);
		tv_receivename = (TextView) view.findViewById(R.id.tv_receivename);
		tv_sure = (Button) view.findViewById(R.id.tv_sure);
		// Read here, so the id is available to both loadRecord and sureSign.
		expressId = getIntent().getStringExtra("expressId");
		tv_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 showDelGroupDialog();
			}
		});
		return view;
	}
	
	/**
	 * 签收确认
	 */
	private void showDelGroupDialog() {
		final Dialog dialog_delete = new Dialog(this, R.style.CustomDialog);
		dialog_delete.setContentView(R.layout.dialog_common_confirm);
		TextView dialog_content = (TextView) dialog_delete
				.findViewById(R.id.dialog_content);
		dialog_content.setText("您确定要签收？");
		dialog_delete.findViewById(R.id.dialog_ok).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The dialog is dismissed right after the request is issued, not after its
						// reply. Progress is then shown by the alert from onPreRun.
						sureSign();
						dialog_delete.dismiss();
					}
				});
		dialog_delete.findViewById(R.id.dialog_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog_delete.dismiss();
					}
				});
		dialog_delete.show();
	}
	
	private void sureSign(){
		ExpressPresenter.updateExpress(new BasePresenter.ILoadDataUIRunnadle() {
			
			@Override
			public boolean onPreRun() {
				showAlertDialog("正在签收...");
				return false;
			}
			
			@Override
			public void onPostRun(Object... objects) {
				hideAlertDialog();
				// A reply counts as success only when objects[0] is a Boolean true. A false value,
				// a null, or an empty reply all produce the 签收失败 toast.
				if (objects != null && objects.length > 0
						&& objects[0] != null) {
					boolean isDel = (Boolean) objects[0];
					if (isDel) {
						// On success, two broadcasts go out, "com.ralvelia.oa.express.sign" and
						// "com.ralvelia.oa.new.count" with type work_myexpress, and then the activity
						// finishes.
						Intent intent = new Intent(
								"com.ralvelia.oa.express.sign");
						sendBroadcast(intent);
						Intent intent1 = new Intent(
								"com.ralvelia.oa.new.count");
						intent1.putExtra("type", "work_myexpress");
						sendBroadcast(intent1);
						Toast.makeText(
								ExpressDetailActivity.this,
								"签收成功", Toast.LENGTH_SHORT)
								.show();
						finish();
					}else {
						Toast.makeText(
								ExpressDetailActivity.this,
								"签收失败", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(
							ExpressDetailActivity.this,
							"签收失败", Toast.LENGTH_SHORT)
							.show();
				}
			}
			
			@Override
			public void onFailUI(Object... objects) {
				
			}
		}, this, expressId);
	}

	@Override
	public boolean isStop() {
		return !isLoading;
	}

	@Override
	public void start() {
		
		// The bean from the intent is not displayed directly. Only its five displayed fields are
		// copied into a new ExpressBean, so expressDetailRes holds nothing else.
		Serializable obj = getIntent().getSerializableExtra("expressData");
		if (obj != null && obj instanceof ExpressBean) {
			ExpressBean data = (ExpressBean) obj;
			expressDetailRes = new ExpressBean();
			expressDetailRes.expressno = data.expressno;
			expressDetailRes.sendusername = data.sendusername;
			expressDetailRes.content = data.content;
			expressDetailRes.receivetime = data.receivetime;
			expressDetailRes.receivename = data.receivename;
			setData(expressDetailRes);
		}else {
			loadRecord();
		}
	}
	
	private void loadRecord(){
		ExpressPresenter.getExpressInfo(new BasePresenter.ILoadDataUIRunnadle() {
			
			@Override
			public boolean onPreRun() {
				showLoadingView();
				return false;
			}
			
			@Override
			public void onPostRun(Object... objects) {
				// Set even when the reply is empty, so isStop turns false after any response.
				isLoading = true;
				hideLoadAndRetryView();
				if (objects != null && objects.length > 0
						&& objects[0] != null) {
					expressDetailRes = (ExpressBean) objects[0];
					setData(expressDetailRes);
				} else {
					Toast.makeText(
							ExpressDetailActivity.this,
							"获取详情失败", Toast.LENGTH_SHORT)
							.show();
				}
			}
			
			@Override
			public void onFailUI(Object... objects) {
				
			}
		}, this, expressId);
	}
	
	/**
	 * Relies on the text views bound in newContentView, and sets all five fields on every call.
	 */
	private void setData(ExpressBean data){
		tv_senduser.setText(data.sendusername);
		tv_receivetime.setText(data.receivetime);
		tv_expressno.setText(data.expressno);
		tv_content.setText(data.content);
		tv_receivename.setText(data.receivename);
	}

	@Override
	protected String getContentTitle() {
		return "快递详情";
	}

	@Override
	public boolean isNeedReStart() {
		return false;
	}

	@Override
	public void onLoginStateChange() {

	}

}
