/*
 * Collects a phone number for password recovery and asks the server whether recovery can start for
 * it. The button listener trims the input and either shows an "empty number" toast or calls
 * checkInfo. checkInfo shows a waiting dialog and sends the number through
 * LoginPresenter.queryPhone. Its callback closes the dialog and turns the returned result code
 * into either navigation to WriteCodeActivity or a toast.
 */
package com.ralvelia.oa.android.ui.findpassword;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.FindPassWordRes;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.LoginPresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;

public class WritePhoneActivity extends BaseActivity{
	private View view=null;
	private EditText write_textphone_et=null;
	private Button write_phone_ok_btn=null;
	
	@Override
	protected View newContentView(Bundle savedInstanceState) {
		view=getLayoutInflater().inflate(R.layout.findpasswd_write_phone_activity, null);
		write_textphone_et=(EditText) view.findViewById(R.id.write_textphone_et);
		write_phone_ok_btn=(Button)view.findViewById(R.id.write_phone_ok_btn);
		write_phone_ok_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimming makes input of only spaces count as empty, so it is rejected without a
				// request.
				String phone=write_textphone_et.getText().toString().trim();
				if(phone.length()==0){
					Toast.makeText(WritePhoneActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
				}else{
					//验证手机号
					checkInfo(phone);
				}
			}
			
		});
		return view;
	}
	private void checkInfo(final String phone) {
		// The dialog opened here is closed at the start of onPostRun, so every result path closes
		// it before showing a toast or starting the next screen.
		showWaittingDialog();
		LoginPresenter.queryPhone(new BasePresenter.ILoadDataUIRunnadle() {
			
			@Override
			public void onPostRun(Object... values) {
				dissWaittingDialog();
				
				// A missing, empty or null-first result array is treated as a connection failure
				// and falls through to the toast at the bottom.
				if(values != null && values.length>0 && values[0]!=null){
					
					FindPassWordRes resclass = (FindPassWordRes) values[0];
					
					// Result 1 means recovery may proceed. The typed phone and the account name
					// returned by the server go to the next screen under the keys "PHONE" and
					// "USER_NAME".
					if(resclass!=null && resclass.result == 1){

						Intent intent = new Intent(WritePhoneActivity.this,WriteCodeActivity.class);
						
						intent.putExtra("PHONE", phone);
						intent.putExtra("USER_NAME", resclass.account);
						startActivity(intent);	
						
					}else if(resclass.result == 0){
					//手机号错误	
						Toast.makeText(WritePhoneActivity.this, getString(R.string.write_phone_error_value), Toast.LENGTH_SHORT).show();
					}else if(resclass.result == 2){
						// Codes 2, 3 and 4 have their own messages: the daily limit of three
						// recoveries is reached, less than one minute has passed since the last
						// attempt, or the SMS could not be sent.
						Toast.makeText(WritePhoneActivity.this, "你今天已经累计找回密码3次，请明天再试!", Toast.LENGTH_SHORT).show();
					}else if(resclass.result == 3){
						Toast.makeText(WritePhoneActivity.this, "与上一次找回密码时间间隔小于1分钟", Toast.LENGTH_SHORT).show();
					}else if(resclass.result == 4){
						Toast.makeText(WritePhoneActivity.this, "发送短信失败，稍后再试", Toast.LENGTH_SHORT).show();
					}else{
						// Any other code, for example 5, gets the same "wrong phone number"
						// message as code 0.
						Toast.makeText(WritePhoneActivity.this, getString(R.string.write_phone_error_value), Toast.LENGTH_SHORT).show();
					}
					
				}else{
					Toast.makeText(WritePhoneActivity.this, getString(R.string.connect_error_value), Toast.LENGTH_SHORT).show();
					
				}
			}
			
			@Override
			public boolean onPreRun() {
				return true;
			}
			
			@Override
			public void onFailUI(Object... values) {
				
			}
		}, phone);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected String getContentTitle() {
		return getString(R.string.write_phone_value);
	}

	@Override
	public void onLoginStateChange() {
		
	}

}
