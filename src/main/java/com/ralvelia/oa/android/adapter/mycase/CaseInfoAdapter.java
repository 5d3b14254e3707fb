/*
 * Builds the case-detail list: each CaseModuleItem becomes one vertical LinearLayout holding an
 * optional title panel and, for each sub-item, a framed block of name/value rows. Each row is
 * followed by any step or attachment panel linked to it, and the sub-item's unlinked attachments
 * and steps come after the block. getView builds a position once through getModuleItemView, caches
 * it and ignores convertView. A step or attachment is linked when its beforeCaseInfoKey equals a
 * row's key, and the isInitView flag on the model records which ones were already placed so the
 * unlinked pass skips them. Step and attachment panels keep their model as the view tag and open a
 * detail activity on click.
 */
package com.ralvelia.oa.android.adapter.mycase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.mycase.caseinfo.CaseAnnexItem;
import com.ralvelia.oa.android.model.mycase.caseinfo.CaseInfoItem;
import com.ralvelia.oa.android.model.mycase.caseinfo.CaseModuleItem;
import com.ralvelia.oa.android.model.mycase.caseinfo.CaseModuleSubItem;
import com.ralvelia.oa.android.model.mycase.caseinfo.CaseStepItem;
import com.ralvelia.oa.android.model.mycase.caseinfo.CaseStepSubItem;
import com.ralvelia.oa.android.ui.mycase.caseinfo.CaseInfoAnnexItemActivity;
import com.ralvelia.oa.android.ui.mycase.caseinfo.CaseInfoStepItemActivity;
import com.ralvelia.oa.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CaseInfoAdapter extends BaseAdapter {

	/**
	 * Used for every inflation and resource lookup, and for starting the detail activities.
	 */
	private Activity activity;
	private List<CaseModuleItem> beans;

	/**
	 * Cache of built item views by position, with null in slots not built yet. A view stays cached
	 * for the adapter's lifetime, so later changes to beans do not reach a position that was
	 * already built.
	 */
	private List<View> itemViews = null;

	/**
	 * Read only when an attachment is clicked, and passed to the attachment detail activity with
	 * the attachment's key.
	 */
	private String lawCaseId;

	/**
	 * beans must be non-null, because its size is read here to set the cache capacity.
	 */
	public CaseInfoAdapter(Activity activity, List<CaseModuleItem> beans,
			String lawCaseId) {
		this.activity = activity;
		this.beans = beans;
		this.lawCaseId = lawCaseId;
		itemViews = new ArrayList<View>(beans.size());
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a cached view when the slot exists and is filled; the size check keeps get from
		// throwing for positions past the end of the cache.
		if (itemViews.size() - 1 >= position && itemViews.get(position) != null) {
			return itemViews.get(position);
		}
		View itemView = getModuleItemView(beans.get(position), position);
		// Pads with nulls so set can write at this position. For example, with cache size 2 and
		// position 4, nulls are added at indices 2, 3 and 4, and then index 4 is replaced.
		while (itemViews.size() <= position) {
			itemViews.add(null);
		}
		itemViews.set(position, itemView);
		return itemView;
	}

	private View getModuleItemView(CaseModuleItem bean, int position) {

		View view = null;
		LinearLayout layout = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.mycase_caseinfo_linearlayout, null);
		// Only the first module gets a leading spacer.
		if (position == 0) {
			layout.addView(activity.getLayoutInflater().inflate(
					R.layout.mycase_caseinfo_space_view, null));
		}

		// Skipped when the title is null or empty.
		if (!StringUtil.isNullString(bean.title)) {
			// 标题栏
			view = initModuleTitleView(bean);
			layout.addView(view);

		}

		List<CaseModuleSubItem> subItems = bean.subItems;
		if (null != subItems && subItems.size() != 0) {
			for (int i = 0; i < subItems.size(); i++) {
				CaseModuleSubItem subItem = subItems.get(i);
				// Rows must be built before the two unlinked loops below, because building them
				// marks linked steps and attachments with isInitView. If the order were reversed,
				// those items would be shown twice.
				if (subItem.infoList != null && subItem.infoList.size() > 0) {
					initModuleInfoView(subItem.infoList, subItem, layout);
					layout.addView(activity.getLayoutInflater().inflate(
							R.layout.mycase_caseinfo_space_view, null));
				}

				// 无关联的附件
				List<CaseAnnexItem> annexItems = subItem.annexItem;
				if (null != annexItems && annexItems.size() > 0) {
					for (int j = 0; j < annexItems.size(); j++) {
						CaseAnnexItem annexItem = annexItems.get(j);
						// Attachments not claimed by any row are appended on their own background,
						// each followed by a spacer.
						if (!annexItem.isInitView) {
							view = initAnnexView(annexItem);
							view.setBackgroundResource(R.drawable.mycase_caseinfo_annex_null_normal_bg);
							layout.addView(view);
							layout.addView(activity.getLayoutInflater()
									.inflate(
											R.layout.mycase_caseinfo_space_view,
											null));
						}

					}
				}

				// 无关联的步骤
				List<CaseStepItem> stepItems = subItem.stepItems;
				if (null != stepItems && stepItems.size() > 0) {
					for (int j = 0; j < stepItems.size(); j++) {
						CaseStepItem stepItem = stepItems.get(j);
						// Also picks up a step whose key matched a row but which had no sub-items,
						// because initModuleStepView returns before building it and leaves
						// isInitView false. Such a step shows here with the empty-text
						// placeholder.
						if (!stepItem.isInitView) {
							view = initStepView(stepItem);
							view.setBackgroundResource(R.drawable.mycase_caseinfo_annex_null_normal_bg);
							layout.addView(view);
							layout.addView(activity.getLayoutInflater()
									.inflate(
											R.layout.mycase_caseinfo_space_view,
											null));
						}

					}
				}
			}

		}
		return layout;
	}

	// 模块标题view
	private View initModuleTitleView(CaseModuleItem bean) {
		// Shows the title, plus a non-empty titleRemark wrapped in parentheses, so "pending"
		// becomes "(pending)".
		View view = activity.getLayoutInflater().inflate(
				R.layout.mycase_caseinfo_top_panelview, null);

		TextView titleTv = (TextView) view.findViewById(R.id.title_tv);
		titleTv.setText(bean.title);

		if (!StringUtil.isNullString(bean.titleRemark)) {
			TextView remarkTv = (TextView) view
					.findViewById(R.id.title_remark_tv);
			remarkTv.setText("(" + bean.titleRemark + ")");
		}
		return view;
	}

	/**
	 * Adds a framed container to the module layout first, then adds one row per info item into it.
	 * A linked panel goes inside this container, or, for a new-group item, into the outer layout
	 * after a spacer, which places it after the container. The returned container is not used by
	 * the caller.
	 */
	private View initModuleInfoView(List<CaseInfoItem> infoItems,
			CaseModuleSubItem subItem, LinearLayout linearLayoutContainer) {
		LinearLayout container = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.mycase_caseinfo_linearlayout, null);
		linearLayoutContainer.addView(container);
		container.setBackgroundResource(R.drawable.remind_info_normal_bg);

		int size = infoItems.size();
		int i = 0;
		View view = null;
		for (CaseInfoItem infoItem : infoItems) {
			// heightType 0 picks the single-height row layout; any other value picks the taller
			// one.
			if (infoItem.heightType == 0) {
				view = activity.getLayoutInflater().inflate(
						R.layout.mycase_caseinfo_item_panelview, null);
			} else {
				view = activity.getLayoutInflater().inflate(
						R.layout.mycase_caseinfo_itemtwo_panelview, null);
			}
			final TextView leftTv = (TextView) view.findViewById(R.id.left_tv);
			leftTv.setText(infoItem.name);
			TextView rightTv = (TextView) view.findViewById(R.id.right_tv);
			rightTv.setText(infoItem.value + "  ");
			// A non-blank color string goes through Color.parseColor, which throws
			// IllegalArgumentException for a string it cannot parse. A null or blank color falls
			// back to reply_name.
			if (infoItem.color != null && infoItem.color.trim().length() > 0) {
				rightTv.setTextColor(Color.parseColor(infoItem.color));
			} else {
				rightTv.setTextColor(activity.getResources().getColor(
						R.color.reply_name));
			}
			i++;
			container.addView(view);

			// Each row pulls in at most one step and one attachment, added right after the row.
			CaseStepItem stepItem = initModuleStepView(infoItem, subItem,
					linearLayoutContainer, container);
			CaseAnnexItem annexItem = initModuleAnnexView(infoItem, subItem,
					linearLayoutContainer, container);

			// A row gets the no-top backgrounds when a linked panel or another row follows it. For
			// example, with three unlinked rows, rows 1 and 2 switch but row 3 does not, because i
			// equals size only on the last pass.
			if (stepItem != null || annexItem != null || size != i) {
				if (infoItem.heightType == 0) {
					leftTv.setBackgroundResource(R.drawable.caseinfo_item_notop_bg);
					rightTv.setBackgroundResource(R.drawable.caseinfo_item_notop_bg);
				} else {
					leftTv.setBackgroundResource(R.drawable.caseinfo_item_notop2_bg);
					rightTv.setBackgroundResource(R.drawable.caseinfo_item_notop2_bg);
				}
			}
		}
		return container;
	}

	/**
	 * Finds the first step whose beforeCaseInfoKey equals the row's key. It returns null without
	 * building anything when the list is empty, the key is blank, nothing matches, or the match
	 * has no sub-items. Later steps with the same key are left for the unlinked pass.
	 */
	private CaseStepItem initModuleStepView(CaseInfoItem infoItem,
			CaseModuleSubItem subItem, ViewGroup newGroupContainer,
			ViewGroup container) {
		List<CaseStepItem> list = subItem.stepItems;
		if (null == list || list.size() == 0) {
			return null;
		}
		if (infoItem.key == null || infoItem.key.trim().length() == 0) {
			return null;
		}
		CaseStepItem stepItem = null;
		for (CaseStepItem item : list) {
			if (item.beforeCaseInfoKey != null
					&& item.beforeCaseInfoKey.equals(infoItem.key)) {
				stepItem = item;
				break;
			}
		}

		if (stepItem == null) {
			return null;
		}
		if (stepItem.stepSubItem == null || stepItem.stepSubItem.size() <= 0) {
			return null;
		}
		View view = initStepView(stepItem);

		// A new-group step goes into the outer module layout after a spacer; any other step stays
		// inside the row container.
		if (stepItem.isNewGroup) {
			newGroupContainer.addView(activity.getLayoutInflater().inflate(
					R.layout.mycase_caseinfo_space_view, null));
			newGroupContainer.addView(view);
		} else {

			container.addView(view);
		}

		return stepItem;
	}

	/**
	 * Builds a step panel. With no sub-items it shows only placeholder text and has no click
	 * handler. One, two or three sub-items fill the matching layout. More than three use the
	 * "more" layout, which shows the first, second and last, so five sub-items show indices 0, 1
	 * and 4.
	 */
	private View initStepView(CaseStepItem stepItem) {
		View alView = null;

		ViewGroup container = (ViewGroup) activity.getLayoutInflater().inflate(
				R.layout.mycase_caseinfo_step_view, null);
		// Set before the early return, so even an empty-step panel counts as placed.
		stepItem.isInitView = true;
		TextView leftTv = (TextView) container.findViewById(R.id.left_tv);
		leftTv.setText(stepItem.name);

		List<CaseStepSubItem> list = stepItem.stepSubItem;
		if (null == list || list.size() == 0) {

			alView = activity.getLayoutInflater().inflate(
					R.layout.mycase_caseinfo_null_tv, null);
			container.addView(alView);
			return container;
		}

		int size = list.size();

		View view = null;
		if (size == 1) {
			view = activity.getLayoutInflater().inflate(
					R.layout.mycase_caseinfo_step_item_one_panelview, null);
			CaseStepSubItem item = list.get(0);
			TextView topTv = (TextView) view.findViewById(R.id.step_top_tv);
			topTv.setText(item.topText);
			TextView bottomTv = (TextView) view
					.findViewById(R.id.step_bottom_tv);
			bottomTv.setText(item.bottomText);

		} else if (size == 2) {

			view = activity.getLayoutInflater().inflate(
					R.layout.mycase_caseinfo_step_item_two_panelview, null);
			CaseStepSubItem item = list.get(0);

			TextView topTv = (TextView) view.findViewById(R.id.step_top_tv);
			topTv.setText(item.topText);
			TextView bottomTv = (TextView) view
					.findViewById(R.id.step_bottom_tv);
			bottomTv.setText(item.bottomText);

			item = list.get(1);

			topTv = (TextView) view.findViewById(R.id.step_two_top_tv);
			topTv.setText(item.topText);
			bottomTv = (TextView) view.findViewById(R.id.step_two_bottom_tv);
			bottomTv.setText(item.bottomText);

		} else if (size == 3) {

			view = activity.getLayoutInflater().inflate(
					R.layout.mycase_caseinfo_step_item_three_panelview, null);
			CaseStepSubItem item = list.get(0);

			TextView topTv = (TextView) view.findViewById(R.id.step_top_tv);
			topTv.setText(item.topText);
			TextView bottomTv = (TextView) view
					.findViewById(R.id.step_bottom_tv);
			bottomTv.setText(item.bottomText);

			item = list.get(1);

			topTv = (TextView) view.findViewById(R.id.step_two_top_tv);
			topTv.setText(item.topText);
			bottomTv = (TextView) view.findViewById(R.id.step_two_bottom_tv);
			bottomTv.setText(item.bottomText);

			item = list.get(2);

			topTv = (TextView) view.findViewById(R.id.step_three_top_tv);
			topTv.setText(item.topText);
			bottomTv = (TextView) view.findViewById(R.id.step_three_bottom_tv);
			bottomTv.setText(item.bottomText);
		} else {
			view = activity.getLayoutInflater().inflate(
					R.layout.mycase_caseinfo_step_item_more_panelview, null);
			CaseStepSubItem item = list.get(0);

			TextView topTv = (TextView) view.findViewById(R.id.step_top_tv);
			topTv.setText(item.topText);
			TextView bottomTv = (TextView) view
					.findViewById(R.id.step_bottom_tv);
			bottomTv.setText(item.bottomText);

			item = list.get(1);

			topTv = (TextView) view.findViewById(R.id.step_two_top_tv);
			topTv.setText(item.topText);
			bottomTv = (TextView) view.findViewById(R.id.step_two_bottom_tv);
			bottomTv.setText(item.bottomText);

			// The last sub-item fills the third slot. The ones in between are not shown here but
			// are still passed in full to the detail activity on click.
			item = list.get(size - 1);

			topTv = (TextView) view.findViewById(R.id.step_three_top_tv);
			topTv.setText(item.topText);
			bottomTv = (TextView) view.findViewById(R.id.step_three_bottom_tv);
			bottomTv.setText(item.bottomText);
		}

		// New-group steps get the framed background on the sub-item panel.
		if (stepItem.isNewGroup) {
			view.setBackgroundResource(R.drawable.remind_info_bg);
		}
		container.addView(view);

		// The tag carries the model, so the click handler reads the step from the clicked view.
		view.setTag(stepItem);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(activity,
						CaseInfoStepItemActivity.class);
				CaseStepItem item = (CaseStepItem) v.getTag();
				intent.putExtra("title", item.name);
				intent.putExtra("items", item.stepSubItem);
				activity.startActivity(intent);
			}
		});

		return container;
	}

	/**
	 * Finds the first attachment whose beforeCaseInfoKey equals the row's key, by the same rules
	 * as the step lookup but without any sub-item check. It marks the match as placed and adds it
	 * either inside the row container or, for a new group, to the outer layout after a spacer.
	 */
	private CaseAnnexItem initModuleAnnexView(CaseInfoItem infoItem,
			CaseModuleSubItem subItem, ViewGroup newGroupContainer,
			ViewGroup container) {

		List<CaseAnnexItem> list = subItem.annexItem;
		if (null == list || list.size() == 0) {
			return null;
		}
		if (infoItem.key == null || infoItem.key.trim().length() == 0) {
			return null;
		}
		CaseAnnexItem annexItem = null;
		for (CaseAnnexItem item : list) {
			if (item.beforeCaseInfoKey != null
					&& item.beforeCaseInfoKey.equals(infoItem.key)) {
				annexItem = item;
				break;
			}
		}

		if (annexItem == null) {
			return null;
		}
		// initAnnexView does not set this flag itself, so it must be set here for the unlinked
		// pass to skip this attachment.
		annexItem.isInitView = true;
		View view = initAnnexView(annexItem);
		if (annexItem.isNewGroup) {
			newGroupContainer.addView(activity.getLayoutInflater().inflate(
					R.layout.mycase_caseinfo_space_view, null));
			newGroupContainer.addView(view);
		} else {

			container.addView(view);
		}

		return annexItem;
	}

	private View initAnnexView(CaseAnnexItem annexItem) {
		// Shows the name, the remark, and the count prefixed with "附件：". A click opens
		// CaseInfoAnnexItemActivity with the attachment's key, this adapter's lawCaseId, its name,
		// and its remark as content.
		View view = activity.getLayoutInflater().inflate(
				R.layout.mycase_caseinfo_annex_item_panelview, null);
		TextView leftTv = (TextView) view.findViewById(R.id.left_tv);
		leftTv.setText(annexItem.name);

		TextView topTv = (TextView) view.findViewById(R.id.annex_top_tv);
		topTv.setText(annexItem.remark);

		TextView countTv = (TextView) view.findViewById(R.id.annex_count_tv);
		countTv.setText("附件：" + annexItem.annexCount);

		view.setTag(annexItem);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,
						CaseInfoAnnexItemActivity.class);
				CaseAnnexItem item = (CaseAnnexItem) v.getTag();
				intent.putExtra("key", item.key);
				intent.putExtra("lawCaseId", lawCaseId);
				intent.putExtra("name", item.name);
				intent.putExtra("content", item.remark);
				activity.startActivity(intent);
			}
		});
		return view;
	}

}
