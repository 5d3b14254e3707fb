package com.ralvelia.oa.android.adapter.mycase;

import android.app.Activity;

import com.ralvelia.oa.android.model.mycase.AuditCaseBean;

import java.util.List;

/**
 * 立案审批列表: the audited tab shows when the audit was made, the other when it was asked for.
 */
public class AuditCaseAdapter extends CaseRowAdapter<AuditCaseBean> {

	private boolean auditedTab;

	public AuditCaseAdapter(Activity activity, List<AuditCaseBean> beans, boolean auditedTab) {
		super(activity, beans);
		this.auditedTab = auditedTab;
	}

	@Override
	protected String[] texts(AuditCaseBean bean) {
		return new String[] { bean.name, "申请人：" + bean.apply_user, bean.statusstr,
				auditedTab ? bean.audit_time : bean.audit_apply_time };
	}

	@Override
	protected boolean greyed(AuditCaseBean bean) {
		return auditedTab;
	}
}
