/*
 * Start screen: on the first run it shows PrivateFragment and waits for agreement, otherwise it
 * goes straight to LoginActivity and closes itself.
 */
package com.ralvelia.oa.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.fragment.PrivateFragment;

/**
 * 启动界面: asks for the privacy consent once, then opens the login.
 */
public class SplashActivity extends BaseActivity {

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		return getLayoutInflater().inflate(R.layout.splash_activity, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dissHeaderView();
		if (SessionManager.getInstance().isFirstIn()) {
			PrivateFragment privateFragment = new PrivateFragment();
			privateFragment.setAgreeListener(new PrivateFragment.AgreeListener() {
				@Override
				public void OnAgree() {
					// The first-run flag is cleared only on agreement, so a user who leaves
					// without agreeing sees the dialog again on the next start.
					SessionManager.getInstance().setFirstIn();
					toLogin();
				}
			});
			privateFragment.show(getFragmentManager(), "private");
		} else {
			toLogin();
		}
	}

	private void toLogin() {
		startActivity(new Intent(this, LoginActivity.class));
		// Finished after starting the login, so going back from the login screen does not return
		// here.
		finish();
	}

	@Override
	protected boolean isTitleBackBtnEnabled() {
		return false;
	}

	@Override
	public void onLoginStateChange() {
	}
}
