/*
 * Feeds audit lawyers into the CaseItemAdapter picker: each row shows the lawyer's name, and the
 * tick goes to the row whose userId equals that of current.
 */
package com.ralvelia.oa.android.adapter.mycase;

import android.content.Context;

import com.ralvelia.oa.android.model.mycase.AuditLawyer;

import java.util.List;

/**
 * 审核人列表
 */
public class CaseAuditLawyerAdapter extends CaseItemAdapter<AuditLawyer> {

	public CaseAuditLawyerAdapter(Context context, List<AuditLawyer> list, AuditLawyer current) {
		super(context, list, current);
	}

	@Override
	protected String name(AuditLawyer item) {
		return item.name;
	}

	@Override
	protected String id(AuditLawyer item) {
		return item.userId;
	}
}
