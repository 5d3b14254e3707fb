/*
 * This screen is the code-entry step of password recovery. It reads "PHONE" and "USER_NAME" from
 * the extras, shows the phone number, and sends the typed code with the username to
 * LoginPresenter.queryCode. If the code is accepted, it opens ReviewPassWordActivity, passing the
 * code and the username along. A confirm dialog guards a resend, which calls
 * LoginPresenter.queryPhone with the stored phone and maps the numeric result to a toast.
 */
package com.ralvelia.oa.android.ui.findpassword;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.BooleanRes;
import com.ralvelia.oa.android.model.FindPassWordRes;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.LoginPresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.util.CommonUtil;

/**
 * 忘记密码后获取验证码的界面
 */
public class WriteCodeActivity extends BaseActivity {
    private View view;
    private TextView write_code_textphone;
    private EditText write_code_et;
    private Button write_code_ok_btn;
    /**
     * Stays at its default when the extras are missing, and is the value resent by againSend().
     */
    private String phone = "";
    private String username;

    @Override
    protected View newContentView(Bundle savedInstanceState) {
        view = getLayoutInflater().inflate(R.layout.findpasswd_write_code_activity, null);
        write_code_textphone = (TextView) view.findViewById(R.id.write_code_textphone);
        write_code_et = (EditText) view.findViewById(R.id.write_code_et);
        write_code_ok_btn = (Button) view.findViewById(R.id.write_code_ok_btn);
        Bundle bundle = getIntent().getExtras();
        // Without extras, username stays null and is passed as null to both queryCode and the next
        // screen.
        if (bundle != null) {
            phone = bundle.getString("PHONE");
            write_code_textphone.setText(phone);
            username = bundle.getString("USER_NAME");
        }
        write_code_ok_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String code = write_code_et.getText().toString().trim();
                // The code is trimmed first, so input made only of spaces is rejected as empty.
                if (code.length() == 0) {
                    Toast.makeText(WriteCodeActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    checkCode(code);
                }
            }
        });
        /**
         * 点击事件判断是否确定重新获取验证码
         */
        view.findViewById(R.id.aging_send_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resend runs only after the user confirms in the dialog.
                CommonUtil.commonConfirmDialog(WriteCodeActivity.this,
                        "提示", "重新获取验证码？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                againSend();//重新发送验证码
                            }
                        }
                );

            }
        });
        return view;
    }

    /**
     * 重新发送验证码的方法
     */
    private void againSend() {
        LoginPresenter.queryPhone(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                showAlertDialog("正在发送...");
                return true;
            }

            @Override
            public void onPostRun(Object... result) {
                // Both dialog kinds are closed, whichever of them is showing.
                hideAlertDialog();
                dissWaittingDialog();
                if (result == null || result.length <= 0
                        || result[0] == null) {
                    Toast.makeText(WriteCodeActivity.this,
                            getString(R.string.connect_error_value), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    FindPassWordRes data = (FindPassWordRes) result[0];
                    // A result of 1 means the code was sent. A result of 0 shows the same
                    // wrong-phone message as any value not handled below.
                    if (data != null && data.result == 1) {//发送成功
                        Toast.makeText(WriteCodeActivity.this, "发送成功",
                                Toast.LENGTH_SHORT).show();
                    } else if (data.result == 0) {
                        Toast.makeText(WriteCodeActivity.this, getString(R.string.write_phone_error_value),
                                Toast.LENGTH_SHORT).show();
                    } else if (data.result == 2) {//3次找回超过限制
                        Toast.makeText(WriteCodeActivity.this, "你今天已经累计找回密码3次，请明天再试!",
                                Toast.LENGTH_SHORT).show();
                    } else if (data.result == 3) {//1分钟间隔时间限制
                        Toast.makeText(WriteCodeActivity.this, "与上一次找回密码时间间隔小于1分钟",
                                Toast.LENGTH_SHORT).show();
                    } else if (data.result == 4) {//发送错误
                        Toast.makeText(WriteCodeActivity.this, "发送短信失败，稍后再试",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(WriteCodeActivity.this, getString(R.string.write_phone_error_value),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailUI(Object... result) {
                //发送失败

            }
        }, phone);
    }


    /**
     * 校验验证码的方法
     */
    private void checkCode(final String code) {
        // Checks the code together with the username. The final argument is marked final so the
        // callback can forward it to the next screen.
        LoginPresenter.queryCode(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                //显示进度条
                showWaittingDialog();
                return true;
            }

            @Override
            public void onPostRun(Object... result) {
                //隐藏进度条
                dissWaittingDialog();
                if (result == null || result.length <= 0
                        || result[0] == null) {
                    Toast.makeText(WriteCodeActivity.this,
                            getString(R.string.connect_error_value), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    BooleanRes data = (BooleanRes) result[0];
                    // On success the next screen is started, and this screen is left open beneath
                    // it.
                    if (data != null && data.res) {//验证成功，跳转到重置密码界面
                        Intent intent = new Intent(WriteCodeActivity.this,
                                ReviewPassWordActivity.class);
                        intent.putExtra("CODE", code);
                        intent.putExtra("USER_NAME", username);
                        startActivity(intent);
                    } else {//验证失败
                        Toast.makeText(WriteCodeActivity.this, getString(R.string.write_code_error_value),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailUI(Object... result) {

            }
        }, username, code
                );
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The title comes from a string resource rather than from the intent.
     */
    @Override
    protected String getContentTitle() {
        return getString(R.string.write_code_value);
    }

    @Override
    public void onLoginStateChange() {

    }

}
