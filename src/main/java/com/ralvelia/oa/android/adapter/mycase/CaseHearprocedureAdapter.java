/*
 * Feeds hearing procedures into the CaseItemAdapter picker: rows show itemname, and the tick marks
 * the row whose itemId equals that of current.
 */
package com.ralvelia.oa.android.adapter.mycase;

import android.content.Context;

import com.ralvelia.oa.android.model.mycase.MyCaseHearprocedure;

import java.util.List;

/**
 * 审理程序列表
 */
public class CaseHearprocedureAdapter extends CaseItemAdapter<MyCaseHearprocedure> {

	public CaseHearprocedureAdapter(Context context, List<MyCaseHearprocedure> list, MyCaseHearprocedure current) {
		super(context, list, current);
	}

	@Override
	protected String name(MyCaseHearprocedure item) {
		return item.itemname;
	}

	@Override
	protected String id(MyCaseHearprocedure item) {
		return item.itemId;
	}
}
