/*
 * Feeds litigation roles into the CaseItemAdapter picker; each row is labelled by itemname, and
 * the row whose itemId matches current's, when current is given, gets the tick.
 */
package com.ralvelia.oa.android.adapter.mycase;

import android.content.Context;

import com.ralvelia.oa.android.model.mycase.MyCaseHearprocedureRole;

import java.util.List;

/**
 * 诉讼角色列表
 */
public class CaseHearprocedureRoleAdapter extends CaseItemAdapter<MyCaseHearprocedureRole> {

	public CaseHearprocedureRoleAdapter(Context context, List<MyCaseHearprocedureRole> list, MyCaseHearprocedureRole current) {
		super(context, list, current);
	}

	@Override
	protected String name(MyCaseHearprocedureRole item) {
		return item.itemname;
	}

	@Override
	protected String id(MyCaseHearprocedureRole item) {
		return item.itemId;
	}
}
