/*
 * Inflates the case menu panel and routes taps on its four entries to separate activities:
 * conflict search, the case list (with extra `type` 1), case approval, and case closing. Its
 * lifecycle and login callbacks do nothing.
 */
package com.ralvelia.oa.android.ui.mycase;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.base.BasePanelView;

/**
 * 我的案件
 */
public class CaseMainPanelView extends BasePanelView implements View.OnClickListener {

	private Activity activity;

	public CaseMainPanelView(Activity mActivity) {
		super(mActivity);

		this.activity = mActivity;
		// Inflating with `this` as root attaches the layout's children to this panel, which is why
		// the `findViewById` calls below resolve.
		mActivity.getLayoutInflater().inflate(R.layout.mycase_main_panelview, this);
		findViewById(R.id.mycase_ll).setOnClickListener(this);
		findViewById(R.id.case_conflict_ll).setOnClickListener(this);
		findViewById(R.id.case_create_ll).setOnClickListener(this);
		findViewById(R.id.case_end_ll).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.case_conflict_ll){	//冲突检索
			Intent intent = new Intent(activity,CaseConflictActivity.class);
			activity.startActivity(intent);
		}else if(v.getId() == R.id.mycase_ll){	//我的案件
			Intent intent = new Intent(activity,MyCaseActivity.class);
			intent.putExtra("type",1);
			activity.startActivity(intent);
		}else if(v.getId() == R.id.case_create_ll){	//案件审批
			Intent intent = new Intent(activity,AuditCaseActivity.class);
			activity.startActivity(intent);
		}else if(v.getId() == R.id.case_end_ll){	//结案
			Intent intent = new Intent(activity,EndCaseActivity.class);
			activity.startActivity(intent);
		}
	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void onLoginStateChange() {

	}

}
