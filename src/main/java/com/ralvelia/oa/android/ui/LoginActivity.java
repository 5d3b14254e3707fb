/*
 * Shows the login form and logs in through LoginPresenter. newContentView fills in the saved
 * account, and fills in the saved password only when the remember flag equals 1. judge() then logs
 * in at once if both fields are filled, unless the intent says the user came from logging out or
 * from changing the password. On success the credentials and profile data go into SessionManager
 * before MainActivity opens and this screen finishes.
 */
package com.ralvelia.oa.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.LoginActionRes;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.LoginPresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.findpassword.WritePhoneActivity;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity {
	private EditText username_et;
	private EditText textpassword_et;
	private Button login_btn;
	private TextView find_password_tv;
	private SessionManager sessionManager;
	private View view;

	/** 从修改密码界面跳转过来 */
	public static final String FROM_REVIEW_PASSWORD = "FROM_REVIEW_PASSWORD";
	/**
	 * Set from the intent; when true, the automatic login in judge() is skipped.
	 */
	private boolean from_review_password = false;

	/** 从退出登录跳转过来 */
	public static final String FROM_QUIT_LOGIN = "FROM_QUIT_LOGIN";
	private boolean from_quit_login = false;

	/**
	 * Shared by the login button, the find-password text and the registration text, told apart by
	 * view id.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.login_btn:
				String account = username_et.getText().toString().trim();
				// Both fields are trimmed, so input made only of spaces counts as empty and is
				// rejected before any request.
				String password = textpassword_et.getText().toString().trim();
				if (account.length() == 0) {
					Toast.makeText(LoginActivity.this, "用户名不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if (password.length() == 0) {
					Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				login(account, password);
				break;

			case R.id.find_password_tv:
				Intent findpsw_intent = new Intent(LoginActivity.this,
						WritePhoneActivity.class);
				startActivity(findpsw_intent);
				break;

			case R.id.registration_tv:
				Intent reg_intent = new Intent(LoginActivity.this,
						RegisActivity.class);
				startActivity(reg_intent);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onLoginStateChange() {

	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		view = LayoutInflater.from(this).inflate(R.layout.login_activity, null);

		from_review_password = getIntent().getBooleanExtra(
				FROM_REVIEW_PASSWORD, false);

		from_quit_login = getIntent().getBooleanExtra(FROM_QUIT_LOGIN, false);

		sessionManager = SessionManager.getInstance();
		username_et = (EditText) view.findViewById(R.id.username_et);
		textpassword_et = (EditText) view.findViewById(R.id.textpassword_et);
		login_btn = (Button) view.findViewById(R.id.login_btn);
		find_password_tv = (TextView) view.findViewById(R.id.find_password_tv);
		login_btn.setOnClickListener(clickListener);
		find_password_tv.setOnClickListener(clickListener);
		view.findViewById(R.id.registration_tv).setOnClickListener(
				clickListener);

		// 密码输入框
		textpassword_et.setInputType(EditorInfo.TYPE_CLASS_TEXT
				| EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);

		username_et.setText(sessionManager.loadUser_Account());
		if (sessionManager.loadIsRemeberAccount() == 1) {
			// Only a remembered password is prefilled, and without it judge() does not log in
			// automatically.
			textpassword_et.setText(sessionManager.loadPassWord());
		}
		judge();
		return view;
	}

	/**
	 * Runs once the fields are filled, so a saved account and password log in without a tap unless
	 * the intent flags forbid it.
	 */
	private void judge() {
		String account = username_et.getText().toString().trim();
		String password = textpassword_et.getText().toString().trim();
		
		if (account.length() > 0 && password.length() > 0 && !from_quit_login
				&& !from_review_password) {
			login(account.trim(), password);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		dissHeaderView();
	}
	
	public void login(final String username, final String password) {
		LoginPresenter.loginAction(new BasePresenter.ILoadDataUIRunnadle() {

			@Override
			public boolean onPreRun() {
				showAlertDialog("正在登录...");
				return false;
			}

			@Override
			public void onPostRun(Object... args) {
				hideAlertDialog();
				// A missing or null result is treated as a connection error.
				if (args != null && args.length > 0 && args[0] != null) {
					LoginActionRes data = (LoginActionRes) args[0];
					// A result code of 0 means a wrong account, 1 a wrong password and 2 success;
					// any other value does nothing after the dialog closes.
					if (data.login == 0) {
						Toast.makeText(LoginActivity.this,
								getString(R.string.login_account_wrong),
								Toast.LENGTH_SHORT).show();
					} else if (data.login == 1) {
						Toast.makeText(LoginActivity.this,
								getString(R.string.login_password_wrong),
								Toast.LENGTH_SHORT).show();
					} else if (data.login == 2) {
						Intent intent = new Intent(LoginActivity.this,
								MainActivity.class);
						// The credentials are stored only after a successful login, so a failed
						// attempt leaves the saved values unchanged.
						SessionManager.getInstance().savePassWord(password);
						SessionManager.getInstance().saveUser_Account(username);
						SessionManager.getInstance().saveUserUUID(
								data.office_user_id);
						SessionManager.getInstance().saveUserName(data.name);
						SessionManager.getInstance().saveUserOfficeId(
								data.office_information_id);
						SessionManager.getInstance().saveLawyerUserId(
								data.lawyerUserId);
						SessionManager.getInstance().saveUserImage(data.headUrl);
						startActivity(intent);
						// Finishing removes the login screen, so Back from MainActivity does not
						// return to it.
						finish();
					}
				} else {
					Toast.makeText(LoginActivity.this,
							getString(R.string.connect_error), Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void onFailUI(Object... args) {
			}
		}, username, password);
	}

	/**
	 * Asks for confirmation before calling the hotline. The number's hyphens are stripped to build
	 * the tel: URI, and ACTION_CALL dials directly, which Android allows only with the CALL_PHONE
	 * permission.
	 */
	private void showPhoneDialog() {
		final String phone = "4000-0000-00";
		final Dialog dialog_delete = new Dialog(this, R.style.CustomDialog);
		dialog_delete.setContentView(R.layout.common_confirm_dialog);
		TextView dialog_content = (TextView) dialog_delete
				.findViewById(R.id.dialog_content);
		dialog_content.setText("拨打服务热线：" + phone + "?");
		dialog_delete.findViewById(R.id.dialog_ok).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent1 = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:" + phone.replaceAll("-", "")));
						startActivity(intent1);
						dialog_delete.dismiss();
					}
				});
		dialog_delete.findViewById(R.id.dialog_cancel).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog_delete.dismiss();
					}
				});
		dialog_delete.show();
	}
}
