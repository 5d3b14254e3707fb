/*
 * Feeds charge types into the CaseItemAdapter picker, labelling rows with itemname and ticking the
 * row whose itemId equals that of current.
 */
package com.ralvelia.oa.android.adapter.mycase;

import android.content.Context;

import com.ralvelia.oa.android.model.mycase.CaseCharge;

import java.util.List;

/**
 * 收费类型列表
 */
public class CaseChargeAdapter extends CaseItemAdapter<CaseCharge> {

	public CaseChargeAdapter(Context context, List<CaseCharge> list, CaseCharge current) {
		super(context, list, current);
	}

	@Override
	protected String name(CaseCharge item) {
		return item.itemname;
	}

	@Override
	protected String id(CaseCharge item) {
		return item.itemId;
	}
}
