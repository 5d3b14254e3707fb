/*
 * Supplies conflict-search rows to CaseRowAdapter, which inflates and fills them; only the four
 * texts and the grey rule are chosen here.
 */
package com.ralvelia.oa.android.adapter.mycase;

import android.app.Activity;

import com.ralvelia.oa.android.model.mycase.CaseConflictRes;
import com.ralvelia.oa.android.util.StringUtil;

import java.util.List;

/**
 * 冲突检索结果: cases the user may not open show a grey status.
 */
public class CaseConflictAdapter extends CaseRowAdapter<CaseConflictRes> {

	public CaseConflictAdapter(Activity activity, List<CaseConflictRes> beans) {
		super(activity, beans);
	}

	@Override
	protected String[] texts(CaseConflictRes bean) {
		// When StringUtil.isNullString reports no case number, "" is returned, which
		// CaseRowAdapter takes as a signal to hide the second line.
		return new String[] { bean.name, StringUtil.isNullString(bean.casenum) ? "" : "案号：" + bean.casenum,
				bean.statusstr, bean.audit_apply_time };
	}

	@Override
	protected boolean greyed(CaseConflictRes bean) {
		return !bean.authority;
	}
}
