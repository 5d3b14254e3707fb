package com.ralvelia.oa.android.adapter.lawcase;

import android.os.Handler;

import com.ralvelia.oa.android.adapter.mycase.CaseItemAdapter;
import com.ralvelia.oa.android.model.LawCaseBean;
import com.ralvelia.oa.android.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.List;

/**
 * Lists the cases that can be linked, in the case nature row layout, with a tick on the rows marked
 * true in isSelected. The list and the marks belong to the view, which changes them and calls
 * notifyDataSetChanged.
 */
public class RelevanceCaseApater extends CaseItemAdapter<LawCaseBean> {

	private HashMap<Integer, Boolean> isSelected;

	/** The handler belongs to the view's pull-to-refresh; rows post nothing to it. */
	public RelevanceCaseApater(BaseActivity context, Handler handler, List<LawCaseBean> list,
			HashMap<Integer, Boolean> isSelected) {
		super(context, list, null);
		this.isSelected = isSelected;
	}

	@Override
	protected String name(LawCaseBean item) {
		return item.name;
	}

	@Override
	protected String id(LawCaseBean item) {
		return item.lawCaseId;
	}

	@Override
	protected boolean isChosen(int position, LawCaseBean item) {
		return Boolean.TRUE.equals(isSelected.get(position));
	}
}
