/*
 * Base screen for a two-tab, paged case list with a search bar, pull-to-refresh and
 * load-on-scroll. newContentView inflates the layout, wires every listener and gets the first
 * adapter from the subclass through switchTabView(0). start() shows the loading animation and
 * calls load for the current tab. Paging state lives in protected fields (pageNum, isMore,
 * isRefersh, isTop, isLoading, showTabIndex) that this class and the subclass's load, search and
 * switchTabView read and reset, so each side must leave them consistent. The subclass supplies the
 * data list, the adapter, the tab and empty texts, and the actual loading and searching.
 */
package com.ralvelia.oa.android.ui.mycase;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.anim.ViewAnimDecorator;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.util.StringUtil;
import com.ralvelia.oa.android.widget.RefreshableView;

import java.util.List;

/**
 * 1.顶部TAB栏绑定事件
 * 2.搜索事件
 * 3.右边添加按钮事件
 * 4.返回按钮事件
 * 5.item的点击事件
 * 6.展示加载过程
 * 7.刷新功能
 * 8.异步请求
 * 9.列表加载更多
 *
 */
public abstract class MyCaseAbstractActivity extends BaseActivity implements INetAsyncTask, View.OnClickListener {


	/**
	 * Tab 0 label; clicking it calls showTab(0), and voteNoticeTv below calls showTab(1).
	 */
	private TextView commonNoticeTv;
	private TextView voteNoticeTv;
	/**
	 * 默认顶部布局
	 */
	private LinearLayout btnTopLl;
	/**
	 * 搜索布局
	 */
	private LinearLayout searchTopLl;

	/**
	 * Acts as both the cancel and the search button: the TextWatcher sets its text to "取消" or
	 * "搜索", and searchTvAction branches on that exact text.
	 */
	private TextView searchTv;
	private Button searchBack;
	private EditText searchEt;
	private Button searchBtnDeleteBtn;
	private ImageView add_iv;
	private View loadingView;
	/**
	 * Loading footer. It is added in newContentView, removed by the subclass when paging ends, and
	 * re-added by showTab.
	 */
	protected ListView listView;
	protected View footView;
	private View emptyView;
	private TextView emptyTextView;

	/**
	 * 保存数据是否加载过，true表示没有
	 */
	protected boolean isLoading;

	/**
	 * 保存listView的页码参数
	 */
	protected int pageNum = 1;

	/**
	 * 保存是否还有更多,true表示还有
	 */
	protected boolean isMore = true;

	/**
	 * 是否从顶部刷新，true表示从顶部刷新
	 */
	protected boolean isTop;


	/**
	 * 保存数据是否刷新过，true表示没有
	 */
	protected boolean isRefersh;

	/**
	 * 保存列表当前展示的TAB ：0.表示收案数据，1表示结案数据
	 */
	protected int showTabIndex = 0;

	private RefreshableView refreshable_layout;

	protected BaseAdapter adapter;

	/**
	 * True while the search bar is shown. search(String,int,boolean) uses it to treat an empty
	 * keyword as "prompt for input" rather than "load everything".
	 */
	private boolean isSearch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dissHeaderView();
		// Passes this activity as the INetAsyncTask, so its start(), isStop() and isNeedReStart()
		// serve as the task callbacks.
		tryStartNetTack(this);
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		// A missing "type" extra gives 0. Only type 1 makes the add icon visible here; otherwise
		// it keeps its visibility from the layout.
		int type = this.getIntent().getIntExtra("type", 0);
		View view = getLayoutInflater().inflate(R.layout.mycase_activity,
				null);
		commonNoticeTv = (TextView) view.findViewById(R.id.common_notice_tv);
		commonNoticeTv.setText(getTabOneText());
		voteNoticeTv = (TextView) view.findViewById(R.id.vote_notice_tv);
		voteNoticeTv.setText(getTabTwoText());

		btnTopLl = (LinearLayout) view.findViewById(R.id.default_top_ll);
		searchTopLl = (LinearLayout) view.findViewById(R.id.search_top_ll);
		searchTv = (TextView) view.findViewById(R.id.search_tv);
		searchEt = (EditText) view.findViewById(R.id.search_et);
		searchBtnDeleteBtn = (Button) view.findViewById(R.id.btn_search_delete);
		searchBack = (Button) view.findViewById(R.id.search_left_iv);

		view.findViewById(R.id.search_iv).setOnClickListener(this);
		add_iv = (ImageView) view.findViewById(R.id.add_iv);
		if (1 == type) {
			add_iv.setVisibility(View.VISIBLE);
		}
		add_iv.setOnClickListener(this);
		commonNoticeTv.setOnClickListener(this);
		voteNoticeTv.setOnClickListener(this);
		searchTv.setOnClickListener(this);

		view.findViewById(R.id.body_title_left_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyCaseAbstractActivity.this.finish();
			}
		});

		searchEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// An empty field hides the clear button and turns searchTv into "取消" (cancel). Any
				// text shows the clear button and turns it into "搜索" (search).
				if (s.length() == 0) {
					searchBtnDeleteBtn.setVisibility(View.GONE);
					searchTv.setText("取消");
				} else {
					searchBtnDeleteBtn.setVisibility(View.VISIBLE);
					searchTv.setText("搜索");
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
				// Only the keyboard's search action is handled: it hides the soft keyboard, then
				// searches the current tab. Returning true consumes the action; other actions fall
				// through.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}
					search(searchEt.getText().toString(), showTabIndex, isSearch);
					return true;
				}
				return false;
			}
		});
		searchBtnDeleteBtn.setOnClickListener(this);
		searchBack.setOnClickListener(this);
		listView = (ListView) view.findViewById(R.id.listView);
	    emptyView = view.findViewById(R.id.empty);
		emptyTextView = (TextView) emptyView.findViewById(R.id.empty_text);
		initEmptyView();
		listView.setEmptyView(emptyView);
		footView = LayoutInflater.from(this).inflate(R.layout.waitting_loading,
				null);
		// The footer is added before setAdapter further down, because older ListView versions only
		// accept footers added before an adapter is set.
		listView.addFooterView(footView);
		refreshable_layout = (RefreshableView) view
				.findViewById(R.id.refreshable_layout);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// Positions at or past the data size belong to the footer row, so taps on it are
				// ignored.
				if (position >= getAdapterBeans().size()) {
					return;
				}
				listViewItemClick(position, showTabIndex);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
		
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Fires whenever the last row is on screen, including right after layout when the
				// list is shorter than the screen. For example, first 5 + visible 5 == total 10
				// triggers a load. isRefersh keeps repeated scroll events from starting a second
				// load until the subclass clears it.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					if (isMore && !isRefersh) {
						isRefersh = true;
						load(showTabIndex);
					}
				}
			}
		});

		refreshable_layout.setRefreshListener(new RefreshableView.RefreshListener() {
			@Override
			public void onRefresh(RefreshableView view) {
				// Restarts paging from page 1. Because isMore and isRefersh are reset just above,
				// the check always passes, so the list is cleared and page 1 requested. The
				// subclass's load may still return early while an earlier request is in flight.
				isTop = true;
				pageNum = 1;
				isMore = true;
				isRefersh = false;
				if (isMore && !isRefersh) {
					refreshData();
					isRefersh = true;
					load(showTabIndex);
				}
				// The refresh indicator is closed after 2 seconds whether or not the load has
				// finished.
				handler.sendEmptyMessageDelayed(1, 2000);
			}
		});
		// Initial adapter is built for tab 0 while showTabIndex is still 0.
		adapter = switchTabView(showTabIndex);

		loadingView = view.findViewById(R.id.loading_ll);

		listView.setAdapter(adapter);

		return view;
	}

	protected void initEmptyView(){
         emptyTextView.setText(getEmptyText());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_left_iv:
				searchEt.setText("");
				searchTvAction();
				break;
			case R.id.search_iv:
				showSearchTopView(true);
				break;
			case R.id.btn_search_delete:
				searchEt.setText("");
				break;
			case R.id.add_iv:
				startActivity(new Intent(MyCaseAbstractActivity.this,
						CaseConflictActivity.class));
				break;
			case R.id.common_notice_tv:
				showTab(0);
				break;
			case R.id.vote_notice_tv:
				showTab(1);
				break;
			case R.id.search_tv:
				searchTvAction();
				break;
			default:
				break;
		}
	}

	/**
	 * Any message it receives ends the pull-to-refresh animation; only message 1 from onRefresh is
	 * sent to it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			refreshable_layout.finishRefresh();
		}
	};

	@Override
	public boolean isNeedReStart() {
		return false;
	}

	@Override
	public boolean isStop() {
		return true;
	}

	@Override
	public void onLoginStateChange() {
	
	}
	
	/**
	 * 加载loading页面
	 */
	@Override
	protected void onShowLoadingView() {
		// The cast below requires loading_anim to be an animation drawable; the animation is
		// started before the loading view is shown.
		Drawable loadingDrawable = getResources().getDrawable(
				R.drawable.loading_anim);
		((ImageView) loadingView.findViewById(R.id.load_and_retry_loading_v))
				.setImageDrawable(loadingDrawable);
		AnimationDrawable d = (AnimationDrawable) loadingDrawable;
		d.start();
		ViewAnimDecorator.showView(loadingView, false);
	}

	/**
	 * 隐藏loading页面
	 */
	protected void onHideLoadAndRetryView() {
		ViewAnimDecorator.hideView(loadingView, false);
	}

	/**
	 * 初始化Tab页面信息
	 */
	private void showTab(int showIndex) {
		// Re-selecting the tab that is already shown does nothing, so no reload happens.
		if (showIndex == showTabIndex) {
			return;
		}
		onShowLoadingView();
		// Puts back a footer that was removed when the previous tab ran out of pages.
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(footView);
		}
		// The selected tab gets the case_text_line background and the other tab its plain
		// background; both texts stay white.
		if (showIndex == 0) {
			commonNoticeTv.setBackgroundResource(R.drawable.case_text_line);
			voteNoticeTv.setBackgroundResource(R.drawable.vote_notice_tv_bg2);

			commonNoticeTv
					.setTextColor(getResources().getColor(R.color.white));
			voteNoticeTv.setTextColor(getResources().getColor(R.color.white));
		} else {
			commonNoticeTv.setBackgroundResource(R.drawable.common_notice_tv_bg2);
			voteNoticeTv.setBackgroundResource(R.drawable.case_text_line);

			commonNoticeTv.setTextColor(getResources().getColor(R.color.white));
			voteNoticeTv.setTextColor(getResources().getColor(R.color.white));
		}
		// showTabIndex must be updated before switchTabView and initEmptyView, because
		// getEmptyText and the adapter choice depend on it.
		this.showTabIndex = showIndex;
		adapter = switchTabView(showTabIndex);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		initEmptyView();
		load(this.showTabIndex);
	}

	/*
	 * 搜索点击事件
	 */
	private void searchTvAction() {
		// The label reads "取消" only while the field is empty, so empty input closes the search bar
		// and non-empty input runs the search.
		if (searchTv.getText().equals("取消")) {
			searchEt.setText("");
			showSearchTopView(false);
		} else {
			search(searchEt.getText().toString(), showTabIndex, isSearch);
		}
	}


	/**
	 * 控制顶部的 页面，true表示搜索页面，false，表示默认页面
	 */
	private void showSearchTopView(boolean isShow) {
		if (isShow) {
			isSearch = true;
			btnTopLl.setVisibility(View.GONE);
			searchTopLl.setVisibility(View.VISIBLE);
		}else {
			btnTopLl.setVisibility(View.VISIBLE);
			isSearch = false;
			searchTopLl.setVisibility(View.GONE);
		}
	    // Both opening and closing the bar run a search. Opening with an empty field clears the
	    // list and shows the prompt. Closing passes isSearch false, so the keyword (already
	    // cleared by the callers) reloads the full list.
	    search(searchEt.getText().toString(), showTabIndex, isSearch);
	}

	/**
	 * 搜索事件
	 */
	protected void search(String str, int type, boolean isSearch){
		 // An empty keyword while searching clears the list and blocks further loads: isMore is
		 // false, and isRefersh true stops the scroll listener. The empty view then shows
		 // "请输入关键字搜索". Otherwise the tab's empty text is restored and the subclass search runs.
		 if(isSearch && StringUtil.isNullString(str)){
			 isTop = true;
			 pageNum = 1;
			 isMore = false;
			 emptyTextView.setText("请输入关键字搜索");
			 isRefersh = true;
			 getAdapterBeans().clear();
			 adapter.notifyDataSetChanged();
		 } else {
			 initEmptyView();
			 search(str ,type);
		 }
	}

	/**
	 * 启动加载操作
	 */
	@Override
	public void start() {
		onShowLoadingView();
		load(showTabIndex);
	}

	/*
	** 返回当前adapter里面的数据集合
	 */
	protected abstract List getAdapterBeans();


	/**
	 * Called by pull-to-refresh before load, with pageNum already reset to 1; it should empty the
	 * adapter's data.
	 */
	protected abstract void refreshData();

	/**
	 * 加载操作
	 */
	protected abstract void load(int type);

	/**
	 * item的点击事件
	 */
	protected abstract void listViewItemClick(int position, int showTabIndex);

	/**
	 * 获取顶部Tab第一个标题，请重载这个方法
	 * @return Tab第一个标题字符串
	  */
	protected abstract String getTabOneText();

	/**
	 * 获取顶部Tab第二个标题，请重载这个方法
	 * @return Tab第二个标题字符串
	 */
	protected abstract String getTabTwoText();


	/**
	 * 获取搜索事件
	 */
	protected abstract void search(String str, int type);

	/*
	** 请求数据失败时，提示空文本布局
	 */
	protected abstract String getEmptyText();

	/**
	 * 切换TAB页面之前，调用adapter显示的TAB布局，请Override
	 * @param showTabIndex
	 * @return 布局Adapter
     */
	protected abstract BaseAdapter switchTabView(int showTabIndex);


}
