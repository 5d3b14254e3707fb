/*
 * Supplies my-case rows to CaseRowAdapter; the second line appears only when a case number exists,
 * and the time shown is relateTime.
 */
package com.ralvelia.oa.android.adapter.mycase;

import android.app.Activity;

import com.ralvelia.oa.android.model.mycase.MyCaseBean;
import com.ralvelia.oa.android.util.StringUtil;

import java.util.List;

/**
 * 我的案件列表: the ended tab greys the status.
 */
public class MyCaseAdapter extends CaseRowAdapter<MyCaseBean> {

	private boolean endedTab;

	public MyCaseAdapter(Activity activity, List<MyCaseBean> beans, boolean endedTab) {
		super(activity, beans);
		this.endedTab = endedTab;
	}

	@Override
	protected String[] texts(MyCaseBean bean) {
		return new String[] { bean.name, StringUtil.isNullString(bean.caseNum) ? "" : "案号：" + bean.caseNum,
				bean.statusstr, bean.relateTime };
	}

	@Override
	protected boolean greyed(MyCaseBean bean) {
		// The colour depends on the tab alone, not on each case's own status.
		return endedTab;
	}
}
