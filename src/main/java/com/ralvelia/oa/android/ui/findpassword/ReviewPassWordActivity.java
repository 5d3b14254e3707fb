/*
 * This screen is the last step of password recovery, where the user sets a new password. It takes
 * the username from the "USER_NAME" extra, checks that both password fields are filled in and
 * match after trimming, then sends the username and the new password to
 * LoginPresenter.resetPassword. If the server confirms the reset, it opens the login screen with
 * the "FROM_REVIEW_PASSWORD" flag; otherwise it shows an error toast.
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
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.LoginPresenter;
import com.ralvelia.oa.android.ui.LoginActivity;
import com.ralvelia.oa.android.ui.base.BaseActivity;

/**
 * 找回密码中的重新设置密码界面
 */
public class ReviewPassWordActivity extends BaseActivity {
    private View view;
    private EditText new_textpassword_et;
    private EditText confirm_new_textpassword_et;
    private Button review_password_ok_btn;
    private String username;

    @Override
    protected View newContentView(Bundle savedInstanceState) {
        view = getLayoutInflater().inflate(R.layout.findpasswd_review_password_activity, null);
        new_textpassword_et = (EditText) view.findViewById(R.id.new_textpassword_et);
        confirm_new_textpassword_et = (EditText) view.findViewById(R.id.confirm_new_textpassword_et);
        review_password_ok_btn = (Button) view.findViewById(R.id.review_password_ok_btn);
        // If there are no extras, username stays null and the account label is not set.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            username = bundle.getString("USER_NAME");
            ((TextView) view.findViewById(R.id.account)).setText(username);
        }
        review_password_ok_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, because both values are trimmed before
                // the length check.
                if (new_textpassword_et.getText().toString().trim().length() == 0 ||
                        confirm_new_textpassword_et.getText().toString().trim().length() == 0) {

                    Toast.makeText(ReviewPassWordActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();

                } else if (!new_textpassword_et.getText().toString().trim().
                        equals(confirm_new_textpassword_et.getText().toString().trim())) {
                    // The two fields must match exactly after trimming.
                    Toast.makeText(ReviewPassWordActivity.this, getString(R.string.confirm_password_error_value), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    reviewPassWord();
                }
            }
        });
        return view;
    }

    /**
     * 修改密码的方法
     */
    private void reviewPassWord() {
        // Sends the trimmed confirmation value, which equals the new password once the checks
        // above have passed.
        LoginPresenter.resetPassword(new BasePresenter.ILoadDataUIRunnadle() {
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
                    Toast.makeText(ReviewPassWordActivity.this,
                            getString(R.string.connect_error_value), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // A non-null result[0] is treated as a BooleanRes, and its res flag decides
                    // between success and failure.
                    BooleanRes data = (BooleanRes) result[0];
                    if (data != null && data.res) {//修改密码成功，跳转到登录页面重新登录
                        Toast.makeText(ReviewPassWordActivity.this, getString(R.string.review_password_success_value),
                                Toast.LENGTH_SHORT).show();
                        Intent intent;
                        // On success the login screen is started; this code does not finish the
                        // current activity.
                        intent = new Intent(ReviewPassWordActivity.this,
                                LoginActivity.class);
                        intent.putExtra("FROM_REVIEW_PASSWORD", true);
                        startActivity(intent);
                    } else {
                        Toast.makeText(ReviewPassWordActivity.this, getString(R.string.review_password_error_value),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailUI(Object... result) {
                //修改密码失败
            }
        }, username, confirm_new_textpassword_et.getText().toString()
                        .trim()
        );
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getContentTitle() {
        return getString(R.string.review_password_value);
    }

    @Override
    public void onLoginStateChange() {

    }

}
