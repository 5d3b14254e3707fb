/*
 * Builds a case-detail panel from a list of module items. onCreate inflates the container,
 * attaches an optional footer view, and appends one block per module. Each module block holds a
 * title and then, for every sub-item, an info table. A step or annex view whose key matches a row
 * is spliced in after that row, and any steps and annexes not yet placed follow the table. The
 * isInitView flag on step and annex items is shared between the keyed splice and those trailing
 * loops, so the info table must be built before the loops run for the same sub-item. Each value
 * TextView is collected so onMeasure can left-align any that wrap, and step and annex views open
 * their own detail activities on tap.
 */
package com.ralvelia.oa.android.ui.mycase.caseinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.mycase.caseinfo.CaseAnnexItem;
import com.ralvelia.oa.android.model.mycase.caseinfo.CaseInfoItem;
import com.ralvelia.oa.android.model.mycase.caseinfo.CaseModuleItem;
import com.ralvelia.oa.android.model.mycase.caseinfo.CaseModuleSubItem;
import com.ralvelia.oa.android.model.mycase.caseinfo.CaseStepItem;
import com.ralvelia.oa.android.model.mycase.caseinfo.CaseStepSubItem;
import com.ralvelia.oa.android.ui.base.BasePanelView;
import com.ralvelia.oa.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CaseInfoPanelView extends BasePanelView {
	/**
	 * The caller's list object is kept as is, so addModule's append also grows the list the caller
	 * passed in.
	 */
	private List<CaseModuleItem> modules;
	private LinearLayout itemLinearLayout;
	private LinearLayout itemFooterLinearLayout;
	private Activity activity;
	private String lawCaseId;
	/**
	 * Every value TextView created by initModuleInfoView, checked for wrapping after each measure
	 * pass.
	 */
	private List<TextView> views = new ArrayList<TextView>();
	/**
	 * Optional view placed in the footer container; null when the three-argument constructor is
	 * used.
	 */
	private View footView;

	public CaseInfoPanelView(Activity activity, List<CaseModuleItem> modules, String lawCaseId) {
		super(activity);
		this.activity = activity;
		this.lawCaseId = lawCaseId;
		this.modules = modules;
	}

	public CaseInfoPanelView(Activity activity, List<CaseModuleItem> modules, String lawCaseId, View footView) {
		super(activity);
		this.footView = footView;
		this.activity = activity;
		this.lawCaseId = lawCaseId;
		this.modules = modules;
	}

	@Override
	public void onCreate() {
		// The layout fields are assigned only here, so removeListViewFootView and addModule depend
		// on onCreate having run first.
		View v = activity.getLayoutInflater().inflate(
				R.layout.mycase_caseinfo_panelview, null);
		itemLinearLayout = (LinearLayout) v.findViewById(R.id.caseinfo_item_ll);
		itemFooterLinearLayout = (LinearLayout) v.findViewById(R.id.caseinfo_item_footer_ll);
		if(footView != null){
			itemFooterLinearLayout.addView(footView);
		}
		// Only index 0 makes getModuleItemView put a spacer above its block, so only the first
		// module gets one.
		int index = 0;
		for (CaseModuleItem item : modules) {
			itemLinearLayout.addView(getModuleItemView(item, index));
			index++;
		}
		addView(v);
	}

	@Override
	public void onDestroy() {

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Line counts are only meaningful after the superclass has measured, so the check runs
		// afterwards; nothing here sets gravity back, so a view that once wrapped stays
		// left-aligned.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// multi-line values are left-aligned
		for (TextView tv : views) {
			if (tv.getLineCount() > 1) {
				tv.setGravity(Gravity.LEFT);
			}
		}
	}
	
	public void removeListViewFootView(){
		if(footView != null){
			itemFooterLinearLayout.removeView(footView);
		}
	}

	/**
	 * modules.size() is read after the add, so the index passed is at least 1 and the new block
	 * gets no leading spacer.
	 */
	public void addModule(CaseModuleItem item) {
		modules.add(item);
		itemLinearLayout.addView(getModuleItemView(item, modules.size()));
	}

	private View getModuleItemView(CaseModuleItem item, int index) {
		LinearLayout llt = (LinearLayout) activity.getLayoutInflater()
				.inflate(R.layout.mycase_caseinfo_linearlayout, null);
		if (index == 0) {
			llt.addView(activity.getLayoutInflater().inflate(
					R.layout.mycase_caseinfo_space_view, null));
		}
		if (!StringUtil.isNullString(item.title)) {
			llt.addView(initModuleTitleView(item));
		}
		// Per sub-item the order is: info table (which may place keyed steps and annexes inline),
		// then remaining annexes, then remaining steps, each followed by a spacer.
		if (item.subItems != null && item.subItems.size() != 0) {
			for (CaseModuleSubItem subItem : item.subItems) {
				if (subItem.infoList != null && subItem.infoList.size() > 0) {
					initModuleInfoView(subItem.infoList, subItem, llt);
					llt.addView(activity.getLayoutInflater().inflate(
							R.layout.mycase_caseinfo_space_view, null));
				}
				if (subItem.annexItem != null && subItem.annexItem.size() > 0) {
					for (CaseAnnexItem aItem : subItem.annexItem) {
						// Skips annexes that initModuleAnnexView already placed beside their
						// matching info row.
						if (!aItem.isInitView) {
							llt.addView(initAnnexView(aItem));
							llt.addView(activity.getLayoutInflater().inflate(
									R.layout.mycase_caseinfo_space_view, null));
						}
					}
				}
				if (subItem.stepItems != null && subItem.stepItems.size() > 0) {
					for (CaseStepItem sItem : subItem.stepItems) {
						// Skips steps already built, since initStepView marks every step it
						// renders.
						if (!sItem.isInitView) {
							llt.addView(initStepView(sItem));
							llt.addView(activity.getLayoutInflater().inflate(
									R.layout.mycase_caseinfo_space_view, null));
						}
					}
				}
			}
		}
		return llt;
	}

	private View initModuleTitleView(CaseModuleItem item) {
		View v = activity.getLayoutInflater().inflate(
				R.layout.mycase_caseinfo_top_panelview, null);
		((TextView) v.findViewById(R.id.title_tv)).setText(item.title);

		// The remark is wrapped in parentheses, e.g. remark X renders as (X); the remark view
		// keeps its layout text when the remark is empty.
		if (!StringUtil.isNullString(item.titleRemark)) {
			((TextView) v.findViewById(R.id.title_remark_tv)).setText("("
					+ item.titleRemark + ")");
		}
		return v;
	}

	/**
	 * The bordered row container is added to llt before any rows, so new-group steps or annexes
	 * appended to llt during the loop land after the table.
	 */
	private View initModuleInfoView(List<CaseInfoItem> infoList,
			CaseModuleSubItem subItem, LinearLayout llt) {
		int index = 0;
		int max = infoList.size();
		LinearLayout infoLinearLayout = (LinearLayout) activity
				.getLayoutInflater().inflate(
						R.layout.mycase_caseinfo_linearlayout, null);
		llt.addView(infoLinearLayout);
		infoLinearLayout
				.setBackgroundResource(R.drawable.remind_info_normal_bg);

		for (CaseInfoItem i : infoList) {
			View v;
			// heightType 0 selects the standard row layout; any other value selects the
			// alternative layout and matching backgrounds below.
			if (i.heightType == 0) {
				v = activity.getLayoutInflater().inflate(
						R.layout.mycase_caseinfo_item_panelview, null);
			} else {
				v = activity.getLayoutInflater().inflate(
						R.layout.mycase_caseinfo_itemtwo_panelview, null);
			}

			TextView left_tv = (TextView) v.findViewById(R.id.left_tv);
			left_tv.setText(i.name);

			TextView rv = (TextView) v.findViewById(R.id.right_tv);
			rv.setText(StringUtil.ToDBC(i.value));
			views.add(rv);
			// A non-blank color string goes through Color.parseColor (e.g. #FF0000), which throws
			// IllegalArgumentException for an unknown format; otherwise the resource color is
			// used.
			if (i.color != null && i.color.trim().length() > 0) {
				rv.setTextColor(Color.parseColor(i.color));
			} else {
				rv.setTextColor(activity.getResources().getColor(
						R.color.caseRightContent));
			}
			index++;
			infoLinearLayout.addView(v);

			// The step is looked up before the annex, so when both match this row the step view is
			// added first.
			CaseStepItem sItem = initModuleStepView(i, subItem, llt,
					infoLinearLayout);
			CaseAnnexItem aItem = initModuleAnnexView(i, subItem, llt,
					infoLinearLayout);
			// the last row without an attached step or annex keeps its default background
			if (sItem == null && aItem == null) {
				if (max == index) {
					continue;
				}
			}
			// Every other row gets the no-top background for its heightType; e.g. with 3 rows and
			// no attachments, rows 1 and 2 get it and row 3 keeps the default.
			if (i.heightType == 0) {
				left_tv.setBackgroundResource(R.drawable.caseinfo_item_notop_bg);
				rv.setBackgroundResource(R.drawable.caseinfo_item_notop_bg);
			} else {
				left_tv.setBackgroundResource(R.drawable.caseinfo_item_notop2_bg);
				rv.setBackgroundResource(R.drawable.caseinfo_item_notop2_bg);
			}
		}
		return infoLinearLayout;
	}

	/**
	 * Takes the first step whose beforeCaseInfoKey equals the row key. It returns null for no
	 * steps, a blank key, no match, or a match with no sub-steps; in that last case isInitView
	 * stays false, so the trailing loop later renders it with the empty placeholder. A new-group
	 * step goes into llt after a spacer, outside the table; otherwise it is appended inside the
	 * table right after the row.
	 */
	private CaseStepItem initModuleStepView(CaseInfoItem i,
			CaseModuleSubItem item, ViewGroup llt, ViewGroup outLt) {
		if (item.stepItems == null || item.stepItems.size() == 0) {
			return null;
		}
		if (i.key == null || i.key.trim().length() == 0) {
			return null;
		}

		CaseStepItem sItem = null;
		for (CaseStepItem si : item.stepItems) {
			if (si.beforeCaseInfoKey != null
					&& si.beforeCaseInfoKey.equals(i.key)) {
				sItem = si;
				break;
			}
		}
		if (sItem == null || sItem.stepSubItem == null
				|| sItem.stepSubItem.size() <= 0) {
			return null;
		}
		View v = initStepView(sItem);
		if (sItem.isNewGroup) {
			llt.addView(activity.getLayoutInflater().inflate(
					R.layout.mycase_caseinfo_space_view, null));
			llt.addView(v);
		} else {
			outLt.addView(v);
		}
		return sItem;
	}

	private View initStepView(CaseStepItem item) {
		ViewGroup view = (ViewGroup) activity.getLayoutInflater().inflate(
				R.layout.mycase_caseinfo_step_view, null);
		View v;
		// Marked first so the trailing loop in getModuleItemView does not render this step a
		// second time.
		item.isInitView = true;
		((TextView) view.findViewById(R.id.left_tv)).setText(item.name);
		// With no sub-steps only the name and an empty placeholder are shown, and no click handler
		// is attached.
		if (item.stepSubItem == null || item.stepSubItem.size() == 0) {
			v = activity.getLayoutInflater().inflate(
					R.layout.mycase_caseinfo_null_tv, null);
			view.addView(v);
			return view;
		}
		int size = item.stepSubItem.size();
		CaseStepSubItem sItem = item.stepSubItem.get(0);
		// The layout follows the count: with 1, 2 or 3 sub-steps every one is shown.
		if (size == 1) {
			v = activity.getLayoutInflater().inflate(
					R.layout.mycase_caseinfo_step_item_one_panelview, null);
			((TextView) v.findViewById(R.id.step_top_tv)).setText(sItem.topText);
			((TextView) v.findViewById(R.id.step_bottom_tv))
					.setText(sItem.bottomText);
		} else if (size == 2) {
			v = activity.getLayoutInflater().inflate(
					R.layout.mycase_caseinfo_step_item_two_panelview, null);
			((TextView) v.findViewById(R.id.step_top_tv)).setText(sItem.topText);
			((TextView) v.findViewById(R.id.step_bottom_tv))
					.setText(sItem.bottomText);
			sItem = item.stepSubItem.get(1);
			((TextView) v.findViewById(R.id.step_two_top_tv))
					.setText(sItem.topText);
			((TextView) v.findViewById(R.id.step_two_bottom_tv))
					.setText(sItem.bottomText);
		} else if (size == 3) {
			v = activity.getLayoutInflater().inflate(
					R.layout.mycase_caseinfo_step_item_three_panelview, null);
			((TextView) v.findViewById(R.id.step_top_tv)).setText(sItem.topText);
			((TextView) v.findViewById(R.id.step_bottom_tv))
					.setText(sItem.bottomText);
			sItem = item.stepSubItem.get(1);
			((TextView) v.findViewById(R.id.step_two_top_tv))
					.setText(sItem.topText);
			((TextView) v.findViewById(R.id.step_two_bottom_tv))
					.setText(sItem.bottomText);
			sItem = item.stepSubItem.get(2);
			((TextView) v.findViewById(R.id.step_three_top_tv))
					.setText(sItem.topText);
			((TextView) v.findViewById(R.id.step_three_bottom_tv))
					.setText(sItem.bottomText);
		} else {
			// more than three steps: first, second and last are shown
			v = activity.getLayoutInflater().inflate(
					R.layout.mycase_caseinfo_step_item_more_panelview, null);
			((TextView) v.findViewById(R.id.step_top_tv)).setText(sItem.topText);
			((TextView) v.findViewById(R.id.step_bottom_tv))
					.setText(sItem.bottomText);
			sItem = item.stepSubItem.get(1);
			((TextView) v.findViewById(R.id.step_two_top_tv))
					.setText(sItem.topText);
			((TextView) v.findViewById(R.id.step_two_bottom_tv))
					.setText(sItem.bottomText);
			// E.g. with 5 sub-steps, indexes 0, 1 and 4 are shown.
			sItem = item.stepSubItem.get(size - 1);
			((TextView) v.findViewById(R.id.step_three_top_tv))
					.setText(sItem.topText);
			((TextView) v.findViewById(R.id.step_three_bottom_tv))
					.setText(sItem.bottomText);
		}
		// New-group steps, which initModuleStepView places outside the info table, get their own
		// framed background.
		if (item.isNewGroup) {
			v.setBackgroundResource(R.drawable.remind_info_bg);
		}

		view.addView(v);
		// The step travels on the view tag so the listener reads it back on click; stepSubItem is
		// read back by CaseInfoStepItemActivity through getSerializableExtra.
		v.setTag(item);
		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(activity,
						CaseInfoStepItemActivity.class);
				CaseStepItem item = (CaseStepItem) view.getTag();
				intent.putExtra("title", item.name);
				intent.putExtra("items", item.stepSubItem);
				activity.startActivity(intent);
			}

		});
		return view;
	}

	/**
	 * Uses the same key match as initModuleStepView, but any matching annex is accepted and is
	 * marked isInitView here rather than in initAnnexView.
	 */
	private CaseAnnexItem initModuleAnnexView(CaseInfoItem i,
			CaseModuleSubItem item, ViewGroup llt, ViewGroup outLt) {

		if (item.annexItem == null || item.annexItem.size() == 0) {
			return null;
		}
		if (i.key == null || i.key.trim().length() == 0) {
			return null;
		}
		CaseAnnexItem aItem = null;
		for (CaseAnnexItem si : item.annexItem) {
			if (si.beforeCaseInfoKey != null
					&& si.beforeCaseInfoKey.equals(i.key)) {
				aItem = si;
				break;
			}
		}
		if (aItem == null) {
			return null;
		}
		aItem.isInitView = true;

		View v = initAnnexView(aItem);
		if (aItem.isNewGroup) {
			llt.addView(activity.getLayoutInflater().inflate(
					R.layout.mycase_caseinfo_space_view, null));
			llt.addView(v);
		} else {
			outLt.addView(v);
		}
		return aItem;
	}

	private View initAnnexView(CaseAnnexItem item) {
		View v = activity.getLayoutInflater().inflate(
				R.layout.mycase_caseinfo_annex_item_panelview, null);
		((TextView) v.findViewById(R.id.left_tv)).setText(item.name);
		((TextView) v.findViewById(R.id.annex_top_tv)).setText(item.remark);
		((TextView) v.findViewById(R.id.annex_count_tv)).setText("附件："
				+ item.annexCount);
		// A tap opens CaseInfoAnnexItemActivity with the annex key, name and remark (as content)
		// plus this panel's lawCaseId.
		v.setTag(item);
		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(activity,
						CaseInfoAnnexItemActivity.class);
				CaseAnnexItem item = (CaseAnnexItem) view.getTag();
				intent.putExtra("key", item.key);
				intent.putExtra("lawCaseId", lawCaseId);
				intent.putExtra("name", item.name);
				intent.putExtra("content", item.remark);
				activity.startActivity(intent);
			}

		});
		return v;
	}

	@Override
	public void onLoginStateChange() {
	}

}
