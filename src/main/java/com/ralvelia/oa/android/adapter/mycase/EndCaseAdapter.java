package com.ralvelia.oa.android.adapter.mycase;

import android.app.Activity;

import com.ralvelia.oa.android.model.mycase.EndCaseBean;

import java.util.List;

/**
 * 结案审批列表: the audited tab shows when the close audit was made, the other when it was asked for.
 */
public class EndCaseAdapter extends CaseRowAdapter<EndCaseBean> {

	private boolean auditedTab;

	public EndCaseAdapter(Activity activity, List<EndCaseBean> beans, boolean auditedTab) {
		super(activity, beans);
		this.auditedTab = auditedTab;
	}

	@Override
	protected String[] texts(EndCaseBean bean) {
		return new String[] { bean.name, "申请人：" + bean.apply_user, bean.statusstr,
				auditedTab ? bean.close_time : bean.close_apply_time };
	}

	@Override
	protected boolean greyed(EndCaseBean bean) {
		return auditedTab;
	}
}
