/*
 * Shows one case's details. newContentView reads lawCaseId and status from the intent and returns
 * an empty container. onCreate then starts a network task whose start callback calls load, which
 * asks CasePresenter for the case's modules. On success, load appends a CaseInfoPanelView built
 * from those modules to the container. For status 5 or 2, a header button that opens
 * CaseApplyActivity is added.
 */
package com.ralvelia.oa.android.ui.mycase.caseinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.model.mycase.caseinfo.CaseModuleItem;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.CasePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.mycase.CaseApplyActivity;

import java.util.ArrayList;

public class MyCaseInfoActivity extends BaseActivity implements INetAsyncTask {
	private String lawCaseId;
	private ViewGroup view;
	private int status;

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		view = (ViewGroup) getLayoutInflater().inflate(
				R.layout.mycase_caseinfo_activity, null);
		lawCaseId = getIntent().getStringExtra("lawCaseId");
		status = getIntent().getIntExtra("status", 0);
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// status is read in newContentView, so this check relies on that having run inside
		// super.onCreate; with no extra, status defaults to 0 and no button is shown.
		if (status == 5 || status == 2) {
			View rightView = getLayoutInflater().inflate(
					R.layout.header_right_button, null);
			this.setRightButtonEnabled(true);
			this.setRightView(rightView);
			Button btn = (Button) rightView.findViewById(R.id.header_right_btn);
			btn.setText("重新申请");
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The apply screen is opened with no extras, not even lawCaseId.
					Intent intent = new Intent(MyCaseInfoActivity.this,
							CaseApplyActivity.class);
					startActivity(intent);
				}
			});
		}
		this.tryStartNetTack(this);
	}

	@Override
	protected String getContentTitle() {
		return "案件详情";
	}

	@Override
	public void onLoginStateChange() {

	}

	@Override
	public void start() {
		load();
	}

	@Override
	public boolean isStop() {
		return true;
	}

	@Override
	public boolean isNeedReStart() {
		return false;
	}

	private void load() {
		CasePresenter.getCaseInfo(new BasePresenter.ILoadDataUIRunnadle() {

			@Override
			public boolean onPreRun() {
				showLoadingView();
				return false;
			}

			@Override
			public void onPostRun(Object... params) {
				hideLoadAndRetryView();
				// Only a non-null first parameter is taken as the module list; otherwise the
				// loading view is hidden and nothing else is shown.
				if (params != null && params.length > 0 && params[0] != null) {
					ArrayList<CaseModuleItem> modules = (ArrayList<CaseModuleItem>) params[0];
					CaseInfoPanelView view = new CaseInfoPanelView(
							MyCaseInfoActivity.this, modules, lawCaseId);
					// Uses the outer field view, not the local panel variable of the same name.
					MyCaseInfoActivity.this.view.addView(view);
				}
			}

			@Override
			public void onFailUI(Object... params) {

			}

		}, lawCaseId, status);
	}
}
