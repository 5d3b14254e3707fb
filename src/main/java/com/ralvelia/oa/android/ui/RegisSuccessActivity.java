/*
 * Shows a static screen saying the registration was submitted and the user should check their
 * mail; there is no logic beyond the title and the inflated layout.
 */
package com.ralvelia.oa.android.ui;

import android.os.Bundle;
import android.view.View;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.base.BaseActivity;

/**
 * 提交注册成功 提示用户查看邮件
 * 
 *
 */
public class RegisSuccessActivity extends BaseActivity {
	
	@Override
	protected String getContentTitle() {
		return "注册";
	}

	@Override
	protected View newContentView(Bundle saveInstanceState) {
		return getLayoutInflater().inflate(
				R.layout.regis_success_activity, null);
	}

	@Override
	public void onLoginStateChange() {
	}
}
