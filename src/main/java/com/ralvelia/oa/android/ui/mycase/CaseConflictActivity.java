/*
 * Runs a conflict search over cases from a search box, with a content area that `manager` switches
 * between a description panel and a result list built on first use. Typing toggles the clear
 * button and flips the action label between cancel and search. The keyboard's search action, or
 * tapping the label while it reads search, hides the keyboard and calls `searchAction`.
 * `searchAction` empties the shared `beans` list, shows the list and passes the field text to
 * `CasePresenter.checkResult`. Its callback fills `beans`, picks the empty-state button, and lets
 * a row open case details only when its `authority` flag is set.
 */
package com.ralvelia.oa.android.ui.mycase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.mycase.CaseConflictAdapter;
import com.ralvelia.oa.android.model.mycase.CaseConflictRes;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.CasePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.base.BasePanelManager;
import com.ralvelia.oa.android.ui.mycase.caseinfo.MyCaseInfoActivity;
import com.ralvelia.oa.android.util.FZXToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 冲突检索
 */
public class CaseConflictActivity extends BaseActivity {
	private TextView searchTv;
	private Button searchBtnDeleteBtn;
	private EditText searchEt;

	private FrameLayout contentLayout;
	private View descripitionView;
	/**
	 * Attached to `contentLayout` in `newContentView`; `showWindow` is called with either
	 * `descripitionView` or `searchView` to choose what the content area shows.
	 */
	private BasePanelManager manager;

	private CaseConflictAdapter adapter;
	private ListView listView;
	/**
	 * Backs `adapter`, and row clicks index straight into it, so every change is followed by
	 * `notifyDataSetChanged`.
	 */
	private List<CaseConflictRes> beans;
	private Button emptyBtn;
	private View emptyView;
	private TextView emptyTextView;
	/**
	 * Stays null until the first search, and serves as the guard for building the list, adapter
	 * and row-click handler only once.
	 */
	private View searchView;

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		View contentView = getLayoutInflater().inflate(R.layout.mycase_conflict_activity, null);
		descripitionView = getLayoutInflater().inflate(R.layout.mycase_conflict_descripiton_panelview, null);

		searchTv = (TextView) contentView.findViewById(R.id.search_tv);
		searchEt = (EditText) contentView.findViewById(R.id.search_et);
		searchBtnDeleteBtn = (Button) contentView.findViewById(R.id.btn_search_delete);
		contentLayout = (FrameLayout) contentView.findViewById(R.id.framecontent);
		manager = new BasePanelManager();
		manager.setmContainer(contentLayout);
		// The description panel is what shows before any search has run.
		manager.showWindow(descripitionView);
		
		initSearchListen();

		return contentView;
	}

	private void initSearchListen() {
		/**
		 * 增加输入框属性监听，调整搜索按钮的相关属性
		 */
		searchEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// An empty field sets the label to the cancel text, which the label's click
				// handler compares against to decide between going back and searching.
				if (s.length() == 0) {
					searchBtnDeleteBtn.setVisibility(View.GONE);
					searchTv.setText("取消");
				} else {
					searchBtnDeleteBtn.setVisibility(View.VISIBLE);
					searchTv.setText("检索");
				}
				searchTv.setVisibility(View.VISIBLE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		/** 让回车变为搜索 **/
		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed; other actions return false so default
				// handling still applies.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					hiddenInputForm(v);
					searchAction();

					return true;
				}

				return false;
			}

		});

		/** 增加删除输入框内容的监听 **/
		searchBtnDeleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing fires `onTextChanged` with length 0, which hides this button and
				// restores the cancel label.
				searchEt.setText("");
			}

		});

		/** 搜索 **/
		searchTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hiddenInputForm(v);
				// Compares the visible label, so it relies on the exact strings set in
				// `onTextChanged`.
				if(searchTv.getText().equals("取消")){
					manager.showWindow(descripitionView);
					// The label now reads search even if the field is empty, so the next tap runs
					// `searchAction` with the current text.
					searchTv.setText("检索");
				}else{
					searchAction();					
				}
			}
		});
	}

	private void hiddenInputForm(View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		// The hide request is sent only while the input method reports itself active.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
	}
	
	/**
	 * 设置空白页的默认提示
	 */
	private void setDefaultEmptyTextView(){
		emptyTextView.setText("不存在冲突案件");
	}

	/**
	 * 创建空白页的按钮(新建案件)
	 */
	private void setEmptyBtn(Button btn) {
		emptyView = searchView.findViewById(R.id.empty);
		emptyBtn.setVisibility(View.VISIBLE);
		emptyBtn.setText("新建案件");
		// From here the list shows `emptyView` whenever the adapter has no rows.
		listView.setEmptyView(emptyView);
		
		setDefaultEmptyTextView();

		emptyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(CaseConflictActivity.this, CaseAddActivity.class);
				startActivity(intent);
			}
		});
	}

	private void searchAction() {
		// Later searches reuse the same view, adapter and `beans`, only clearing and refilling the
		// data.
		if(searchView ==null){
			searchView = getLayoutInflater().inflate(R.layout.simple_listview,null);
			listView = (ListView) searchView.findViewById(R.id.listView);
			beans = new ArrayList<CaseConflictRes>();
			adapter = new CaseConflictAdapter(CaseConflictActivity.this, beans);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					CaseConflictRes bean = beans.get(position);
					if (bean == null) {
						return;
					}
					// Rows without authority show a toast instead of opening `MyCaseInfoActivity`.
					if (bean.authority) {
						Intent intent = new Intent(CaseConflictActivity.this, MyCaseInfoActivity.class);
						intent.putExtra("lawCaseId", bean.law_case_id);
						intent.putExtra("status", bean.status);
						startActivity(intent);
					} else {
						FZXToast.makeText(CaseConflictActivity.this, "对不起，您不能查看当前案件的详细信息", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		
		//设置空白页
		emptyView = searchView.findViewById(R.id.empty);
		emptyTextView = (TextView) emptyView.findViewById(R.id.empty_text);
		// Old results are cleared before the request, so only the empty view with its progress
		// text shows while searching.
		beans.clear();
		adapter.notifyDataSetChanged();
		manager.showWindow(searchView);

		CasePresenter.checkResult(new BasePresenter.ILoadDataUIRunnadle() {

			@Override
			public boolean onPreRun() {
				emptyTextView.setText("正在搜索...");
				return false;
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostRun(Object... object) {
				setDefaultEmptyTextView();
				// On a null or empty payload the default empty text is restored but the list and
				// buttons are left untouched.
				if (object == null || object.length <= 0 || object[0] == null)
					return;
				
				List<CaseConflictRes> result = (ArrayList<CaseConflictRes>) object[0];
				// With results, `empty_btn2` from `searchView` is used; with none, it is hidden
				// and `empty_btn` inside `emptyView` is used. Either way, `setEmptyBtn` shows it
				// labelled as new case, opening `CaseAddActivity`.
				if (result.size() > 0) {
					emptyBtn = (Button)searchView.findViewById(R.id.empty_btn2);
				} else {
					((Button)searchView.findViewById(R.id.empty_btn2)).setVisibility(View.GONE);
					emptyBtn = (Button) emptyView.findViewById(R.id.empty_btn);
				}
				setEmptyBtn(emptyBtn);
				beans.addAll(result);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailUI(Object... object) {
			}
		}, searchEt.getText().toString());
	}

	@Override
	protected String getContentTitle() {
		return "冲突检索";
	}

	@Override
	public void onLoginStateChange() {

	}
}
