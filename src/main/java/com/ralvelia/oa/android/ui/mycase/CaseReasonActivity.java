/*
 * Shows a screen for picking case reasons (案由), grouped under the letter index A–Z plus "#", and
 * returns the chosen reasons to the caller. load() fetches a letter-keyed map of reasons for the
 * nature id. initLetterGroupsBeansort() regroups the map in index order and fills alphaIndexer,
 * then setExpandableListViewDatas() binds the adapter and listeners. Taps on a child toggle it in
 * caseReasonChildLists. The header button sends that list back as a serializable extra. A dialog
 * can create a new reason; when the server accepts it, the whole list reloads.
 */
package com.ralvelia.oa.android.ui.mycase;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.mycase.CaseReasonAdapter;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.constant.CaseConstant;
import com.ralvelia.oa.android.model.mycase.CaseReasonChild;
import com.ralvelia.oa.android.model.mycase.CaseReasonGroup;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.CasePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.widget.MyLetterListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 案由列表页面
 */
@SuppressLint("InflateParams")
public class CaseReasonActivity extends BaseActivity {

	/**
	 * One group per key of the server map, in HashMap iteration order, so its order is
	 * unspecified.
	 */
	private List<CaseReasonGroup> caseReasonGroupLists = new ArrayList<CaseReasonGroup>();
	/**
	 * Reasons currently selected: taken from the launching intent, changed by child taps, and
	 * returned as the result.
	 */
	private List<CaseReasonChild> caseReasonChildLists;
	/**
	 * Groups actually displayed, in the order of letters; only letters that got at least one child
	 * are included.
	 */
	private List<CaseReasonGroup> caseReasonGroupLetterLists = new ArrayList<CaseReasonGroup>();
	/* 右侧字母 */
	private String[] letters = new String[] { "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z", "#" };

	/* 右侧滑动组件 */
	private MyLetterListView ml_letter_layout;
	private ExpandableListView elv_case_reason;
	/* 索引值 */
	private HashMap<String, Integer> alphaIndexer;

	private CaseReasonAdapter adapter;
	private String search_key = "";
	/* 自定义右上按钮 */
	private Button header_right_btn;
	private View view;
	/**
	 * Nature id from the launching intent; it is reused by every reload and by the create-reason
	 * request.
	 */
	private String natureId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置表头
		setTitleContent("选择案由");
		natureId = this.getIntent().getStringExtra(
				"com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_REASON_NATURE_ID");

		load(natureId);
		View header_reom_addfriend = getLayoutInflater().inflate(
				R.layout.header_right_button, null);
		header_right_btn = (Button) header_reom_addfriend
				.findViewById(R.id.header_right_btn);
		header_right_btn.setText(getString(R.string.okay));
		setRightView(header_reom_addfriend);
		setRightButtonEnabled(true);
		header_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CaseReasonActivity.this,
						CaseAddActivity.class);
				// 传递list参数到添加案件页面
				Bundle bundle = new Bundle();
				// The cast works because the list is built as an ArrayList in newContentView; the
				// extra key matches the one CaseAddActivity reads.
				bundle.putSerializable(
						"com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_REASON_SUBMIT_DATAS",
						(Serializable) caseReasonChildLists);
				intent.putExtras(bundle);
				// The request-code constant is used as the result code, so the caller must compare
				// the result code against that same constant.
				setResult(CaseConstant.CASE_REQUEST_CODE_CASE_REASON, intent);
				finish();
			}
		});
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		view = getLayoutInflater().inflate(R.layout.activity_case_reson, null);
		elv_case_reason = (ExpandableListView) view
				.findViewById(R.id.elv_case_reason);
		view.findViewById(R.id.btn_add_cause).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddCauseDialog();
			}
		});
		ml_letter_layout = (MyLetterListView) view
				.findViewById(R.id.ml_letter_layout);
		alphaIndexer = new HashMap<String, Integer>();
		Bundle bundle = new Bundle();
		bundle = getIntent().getExtras();
		if (bundle != null) {
			caseReasonChildLists = (List<CaseReasonChild>) bundle
					.getSerializable("com.ralvelia.oa.android.ui.mycase.CaseAddActivity.CASE_REASON_DATAS");
			// A null or empty incoming list is replaced with a fresh ArrayList, so the add/remove
			// calls in the child-click handler have a mutable list to work on.
			if (caseReasonChildLists == null || caseReasonChildLists.size() <= 0) {
				caseReasonChildLists = new ArrayList<CaseReasonChild>();
			}
		}
		return view;
	}

	/**
	 * 
	 * 函数作用(Description): 新增案由
	 * 
	 */
	private void showAddCauseDialog() {
		final Dialog dialog = new Dialog(this, R.style.CustomDialog);
		dialog.setContentView(R.layout.dialog_common_normal_layout);
		TextView dialog_content = (TextView) dialog
				.findViewById(R.id.dialog_content);
		dialog_content.setText("创建案由");
		final EditText editText = ((EditText) dialog
				.findViewById(R.id.editText));
		editText.setHint("请输入名称");
		((Button) dialog.findViewById(R.id.dialog_ok))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						String causeName = editText.getText().toString()
								.trim();
						// A blank or whitespace-only name shows a toast and returns without
						// dismissing, so the user can correct it.
						if (causeName.length() == 0) {
							Toast.makeText(CaseReasonActivity.this,
									"案由名称不能为空",
									Toast.LENGTH_SHORT).show();
							return;
						}
						saveCaseReason(causeName);
						// The dialog closes as soon as the request is sent; success or failure is
						// reported later by toast in saveCaseReason.
						dialog.dismiss();
					}
				});

		((Button) dialog.findViewById(R.id.dialog_cancel))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});

		dialog.show();
	}

	private void saveCaseReason(String causeName) {
		CasePresenter.addCause(new BasePresenter.ILoadDataUIRunnadle() {

			@Override
			public void onFailUI(Object... arg0) {

			}

			@Override
			public void onPostRun(Object... arg0) {
				hideLoadAndRetryView();
				// A non-null first result counts as success and triggers load(natureId), so the
				// new reason appears in its letter group.
				if (arg0 != null && arg0.length > 0 && arg0[0] != null) {
					Toast.makeText(currentActivity, "添加成功",
							Toast.LENGTH_SHORT).show();
					load(natureId);
				} else {
					Toast.makeText(currentActivity, "添加失败",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public boolean onPreRun() {
				showLoadingView();
				return false;
			}
		}, natureId, causeName, SessionManager.getInstance().loadUserUUID());
	}

	@Override
	public void onLoginStateChange() {

	}

	/**
	 * 加载
	 */
	private void load(String natureId) {
		CasePresenter.getCauseByLetters(new BasePresenter.ILoadDataUIRunnadle() {

			@Override
			public void onFailUI(Object... arg0) {

			}

			@Override
			public void onPostRun(Object... arg0) {
				hideLoadAndRetryView();
				// Both lists are cleared before rebuilding, so a reload after adding a reason does
				// not duplicate groups.
				caseReasonGroupLists.clear();
				caseReasonGroupLetterLists.clear();
				if (arg0 != null && arg0.length > 0 && arg0[0] != null) {
					HashMap<String, List<CaseReasonChild>> map = (HashMap<String, List<CaseReasonChild>>) arg0[0];
					Iterator<String> iter = map.keySet().iterator();
					while (iter.hasNext()) {
						CaseReasonGroup caseReasonGroup = new CaseReasonGroup();
						String letter = iter.next();
						caseReasonGroup.letter = letter;
						caseReasonGroup.child = map.get(letter);
						caseReasonGroupLists.add(caseReasonGroup);
					}
					// Regrouping must run before the adapter is built, because the adapter is
					// handed caseReasonGroupLetterLists.
					initLetterGroupsBeansort();
					setExpandableListViewDatas();

				}

			}

			@Override
			public boolean onPreRun() {
				showLoadingView();
				return false;
			}
		}, natureId);

	}

	/**
	 * 设置可扩展的ListView data
	 */
	private void setExpandableListViewDatas() {
		// A new adapter is created on every load; it receives the selected list so that
		// already-chosen reasons can be shown as checked.
		adapter = new CaseReasonAdapter(this, caseReasonGroupLetterLists,
				caseReasonChildLists);
		elv_case_reason.setAdapter(adapter);
		/* 隐藏箭头图标 */
		elv_case_reason.setGroupIndicator(null);
		/* 默认展开 */
		int groupCount = elv_case_reason.getCount();
		// Right after setAdapter all groups are collapsed, so getCount() gives the group count and
		// every group gets expanded.
		for (int i = 0; i < groupCount; i++) {
			elv_case_reason.expandGroup(i);
		}
		/* 禁止点击分组折叠 */
		elv_case_reason
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// 返回true表示已处理，点击分组时不再展开或收起
						return true;
					}
				});
		// 右侧边栏设置
		ml_letter_layout
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
		elv_case_reason
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@SuppressLint("UseSparseArrays")
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {

						// A single-entry map from group position to child position is how the
						// adapter is told which row's checked state changed.
						HashMap<Integer, Integer> position = new HashMap<Integer, Integer>();
						position.put(groupPosition, childPosition);
						CaseReasonChild reason = caseReasonGroupLetterLists
								.get(groupPosition).child.get(childPosition);
						CheckBox checkBox = (CheckBox) v
								.findViewById(R.id.cb_case_reason_status);
						// The row's checkbox state decides the direction. A checked row is
						// unchecked and removed with List.remove(Object), which matches by equals.
						// Otherwise the reason is appended.
						if (checkBox.isChecked()) {
							checkBox.setChecked(false);
							adapter.setStatus(position, false);
							caseReasonChildLists.remove(reason);

						} else {

							checkBox.setChecked(true);
							adapter.setStatus(position, true);
							caseReasonChildLists.add(reason);
						}
						return false;
					}
				});

		elv_case_reason.setRecyclerListener(new AbsListView.RecyclerListener() {

			@Override
			public void onMovedToScrapHeap(View arg0) {
				if (arg0 != null) {
					// Frees the drawing cache of rows moved to the scrap heap, so recycled rows do
					// not keep cached bitmaps.
					arg0.destroyDrawingCache();
				}
			}
		});

	}

	/**
	 * 按首字母分组排序
	 */
	private void initLetterGroupsBeansort() {
		// alphaMap stores, per source group key, the child index to resume from on the next letter
		// pass.
		Map<String, Integer> alphaMap = new HashMap<String, Integer>(
				caseReasonGroupLists.size());
		alphaIndexer.clear();
		int index = 0;
		// Each source group's children are expected to be ordered by headChar in letters order.
		// For each letter, a contiguous run of children whose headChar equals that letter is taken
		// from each group. Example: children with headChar [A, A, B] give indices 0–1 on the A
		// pass and stop at 2, storing 2. On the B pass index 2 is taken and the run ends, storing
		// 3.
		for (String letter : letters) {
			CaseReasonGroup reasonGroup = new CaseReasonGroup();
			reasonGroup.letter = letter;
			reasonGroup.child = new ArrayList<CaseReasonChild>();
			for (CaseReasonGroup caseReasonGroup : caseReasonGroupLists) {
				int startIndex = alphaMap.get(caseReasonGroup.letter) != null ? alphaMap
						.get(caseReasonGroup.letter) : 0;
				int length = caseReasonGroup.child.size();
				// Stored before the loop, so a run that reaches the end of the group leaves the
				// resume index at length and later letters take nothing from that group.
				alphaMap.put(caseReasonGroup.letter, length);
				for (int i = startIndex; i < length; i++) {
					if (!letter.equals(caseReasonGroup.child.get(i).headChar)) {
						alphaMap.put(caseReasonGroup.letter, i);
						break;
					}
					// The same child objects are added to the display group, so the headChar
					// assignments below change objects shared with caseReasonGroupLists.
					CaseReasonChild child = caseReasonGroup.child.get(i);
					if (child.headChar == null
							|| child.headChar.length() == 0) {
						child.headChar = caseReasonGroup.letter;
					} else if (!child.headChar
							.contains(caseReasonGroup.letter)) {
						child.headChar += "、" + caseReasonGroup.letter;
					}
					child.headChar = caseReasonGroup.letter;
					reasonGroup.child.add(child);
				}
			}
			// Collections.sort needs CaseReasonChild to be Comparable; it orders children within
			// one letter group.
			Collections.sort(reasonGroup.child);
			if (reasonGroup.child.size() > 0) {
				// index counts only non-empty groups, so alphaIndexer maps a letter to its
				// position in caseReasonGroupLetterLists.
				alphaIndexer.put(letter, index++);
				caseReasonGroupLetterLists.add(reasonGroup);
			}
		}

	}

	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			// 该字母首次出现的位置
			if (alphaIndexer.get(s) != null) {
				// Letters with no reasons have no entry and are ignored; otherwise the group is
				// expanded and scrolled to the top.
				int position = alphaIndexer.get(s);
				elv_case_reason.expandGroup(position);
				elv_case_reason.setSelectedGroup(position);
			}
		}
	}

}
