/*
 * Registers a user by email address. The address is checked for format, then sent trimmed to
 * UserManagePresenter.regis. Result code 1 opens the success screen and closes this one. Code 2
 * reports that the mail could not be sent. Code 3 opens a bottom dialog naming the office the
 * address already belongs to. From that dialog the user can close it, go to password recovery,
 * clear the address, or log in with a password. A successful login stores the account and profile
 * in SessionManager and opens the main screen.
 */
package com.ralvelia.oa.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.LoginActionRes;
import com.ralvelia.oa.android.model.RegisRes;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.LoginPresenter;
import com.ralvelia.oa.android.presenter.UserManagePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.findpassword.WritePhoneActivity;
import com.ralvelia.oa.android.util.FZXToast;
import com.ralvelia.oa.android.util.StringValidateUtil;

/**
 * 注册
 *
 */
public class RegisActivity extends BaseActivity{

	/**
	 * Email input; its text is also the account used when logging in from the repeat dialog.
	 */
	private EditText emailEt;
	
	/**
	 * Kept so that a successful login can dismiss the dialog before this screen closes.
	 */
	private Dialog repeatDialog;
	
	@Override
	protected String getContentTitle() {
		return "注册";
	}

	@Override
	protected View newContentView(Bundle saveInstanceState) {
		View v=getLayoutInflater().inflate(R.layout.regis_activity, null);
		
		emailEt=(EditText) v.findViewById(R.id.et);

		v.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				regisAction();
			}
		});
		return v;
	}
	
	private void regisAction(){

		if(!StringValidateUtil.validateEmail(emailEt.getText().toString())){
			FZXToast.makeText(this, "邮件地址格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		
		UserManagePresenter.regis(new BasePresenter.ILoadDataUIRunnadle() {
			@Override
			public boolean onPreRun() {
				showAlertDialog("正在校验邮箱...");
				return false;
			}
			@Override
			public void onPostRun(Object... objs) {
				hideAlertDialog();
				// A null or empty result is reported as a network failure; res values other than
				// 1, 2 and 3 show nothing.
				if(objs==null || objs.length <=0 || objs[0]==null){
					FZXToast.makeText(RegisActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
					return;
				}
				
				RegisRes regisRes=(RegisRes) objs[0];
				// Only code 1 leaves this screen; codes 2 and 3 keep the form open.
				if(regisRes.res==1){//注册
					regisSuccess();
				}else if(regisRes.res==2){
					FZXToast.makeText(RegisActivity.this, "发送邮件失败", Toast.LENGTH_SHORT).show();
				}
				else if(regisRes.res==3){//用户名已经存在
					regisRepat(regisRes.officeName);
				}
			}

			@Override
			public void onFailUI(Object... objs) {
			}
		}, emailEt.getText().toString().trim());
	}
	
	//注册成功
	private void regisSuccess(){
		Intent intent=new Intent(this, RegisSuccessActivity.class);
		startActivity(intent);
		finish();
	}
	
	
	/**
	 * Shows office_name as given, in a full-width dialog at the bottom of the screen that also
	 * closes on a touch outside it.
	 */
	private void regisRepat(String office_name){
		final Dialog dialog=new Dialog(this, R.style.CustomDialog);
		repeatDialog=dialog;
		View v=getLayoutInflater().inflate(R.layout.regis_repeat_popup_window, null);
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setWindowAnimations(R.style.anim_dialog);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		final EditText pwdEt=(EditText) v.findViewById(R.id.textpassword_et);
		TextView tv=(TextView) v.findViewById(R.id.tv);
		tv.setText(Html.fromHtml("<html><font color=red>您已经加入过以下律所</font><font color=#888888>或</font><font color=red>被以下律所邀请</font></html>"));
		
		TextView tv2=(TextView) v.findViewById(R.id.office_name_tv);
		tv2.setText(office_name);
		
		v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		v.findViewById(R.id.find_password_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Password recovery replaces this screen: the dialog is dismissed and the activity
				// is finished.
				Intent intent=new Intent(RegisActivity.this, WritePhoneActivity.class);
				startActivity(intent);
				dialog.dismiss();
				finish();
			}
		});
		
		v.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the address lets the user type a different one and register again.
				emailEt.setText("");
				dialog.dismiss();
			}
		});
		
		v.findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwd=pwdEt.getText().toString();
				loginAction(pwd);
			}
		});

		dialog.show();
	}
	
	/**
	 * Logs in with the trimmed email and the password typed into the repeat dialog. Code 0 means
	 * an unknown account, 1 a wrong password and 2 success. Any other code shows nothing, and a
	 * missing result shows the connection error.
	 */
	private void loginAction(final String pswd){

		LoginPresenter.loginAction(new BasePresenter.ILoadDataUIRunnadle() {
			
			@Override
			public boolean onPreRun() {
				showAlertDialog("正在登录...");
				return false;
			}
			
			@Override
			public void onPostRun(Object... objs) {
				hideAlertDialog();
				if(objs!=null && objs.length>0 && objs[0]!=null){
					LoginActionRes loginRes= (LoginActionRes)objs[0];
					
					if(loginRes.login == 0){
						Toast.makeText(RegisActivity.this, getString(R.string.login_account_wrong), Toast.LENGTH_SHORT).show();
					}else if(loginRes.login == 1){
						Toast.makeText(RegisActivity.this, getString(R.string.login_password_wrong), Toast.LENGTH_SHORT).show();
					}else if(loginRes.login == 2){
						
						Intent intent = new Intent(RegisActivity.this,
								MainActivity.class);
						
						// The password, account and profile fields from the response are saved
						// before MainActivity is started and this activity finishes.
						SessionManager.getInstance().savePassWord(pswd);
						SessionManager.getInstance().saveUser_Account(emailEt.getText().toString());
						
						//登陆成功时缓存uuid
						SessionManager.getInstance().saveUserUUID(loginRes.office_user_id);
						//登录成功时缓存用户昵称
						SessionManager.getInstance().saveUserName(loginRes.name);
						//登录成功时缓存用户机构id
						SessionManager.getInstance().saveUserOfficeId(loginRes.office_information_id);
						//律师id
						SessionManager.getInstance().saveLawyerUserId(loginRes.lawyerUserId);
						//用户头像
						SessionManager.getInstance().saveUserImage(loginRes.headUrl);
						if(repeatDialog!=null && repeatDialog.isShowing()){
							repeatDialog.dismiss();
						}
						startActivity(intent);
						finish();
					}
				}else{
					Toast.makeText(RegisActivity.this, getString(R.string.connect_error), Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailUI(Object... objs) {
			}
		}, emailEt.getText().toString().trim(), pswd);
	}

	@Override
	public void onLoginStateChange() {
	}
}
