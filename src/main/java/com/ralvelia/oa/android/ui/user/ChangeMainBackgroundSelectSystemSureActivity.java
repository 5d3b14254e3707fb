/*
 * Declares an activity that returns a null content view and ignores login-state changes.
 */
package com.ralvelia.oa.android.ui.user;

import android.os.Bundle;
import android.view.View;

import com.ralvelia.oa.android.ui.base.BaseActivity;

public class ChangeMainBackgroundSelectSystemSureActivity extends
		BaseActivity {

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void onLoginStateChange() {

	}

}
