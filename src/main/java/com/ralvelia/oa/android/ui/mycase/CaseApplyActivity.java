/*
 * Screen for reapplying for a case: it inflates a fixed layout, uses "重新申请" as its title, and does
 * nothing when the login state changes.
 */
package com.ralvelia.oa.android.ui.mycase;

import android.os.Bundle;
import android.view.View;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.base.BaseActivity;

/**
 * 案件重新申请
 */
public class CaseApplyActivity extends BaseActivity {

    @Override
    protected View newContentView(Bundle savedInstanceState) {
        return getLayoutInflater().inflate(R.layout.mycase_caseinfo_apply_activity, null);
    }

    @Override
    protected String getContentTitle() {
        return "重新申请";
    }

    @Override
    public void onLoginStateChange() {

    }
}
