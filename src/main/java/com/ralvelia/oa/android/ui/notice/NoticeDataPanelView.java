/*
 * Shows a paged, searchable list of notices and fetches each page through a request that a
 * subclass supplies. The constructor builds the list view, its adapter, the click and scroll
 * listeners, and then registers itself as a net task; start() loads page 1. Scrolling to the last
 * row asks for the next page while pageNum is below totalPage. Every response passes through the
 * single callback in load(): page 1 replaces the list and later pages append to it. search()
 * empties the list and raises a generation counter so that answers to older keywords are dropped.
 */
package com.ralvelia.oa.android.ui.notice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.base.BasePanelView;
import com.ralvelia.oa.android.util.FZXToast;
import com.ralvelia.oa.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告分页列表(type 1 日常公告，2 投票公告)：分页加载，滚到底部加载下一页，可按关键字搜索。
 * 子类给出请求、结果中的页数和数据、每行的显示和点击。
 */
public abstract class NoticeDataPanelView<T> extends BasePanelView implements INetAsyncTask {

	protected BaseActivity activity;

	protected int type;

	private String keyword = "";

	/**
	 * Number of the last page merged into list; it is set only when a response for the current
	 * generation arrives.
	 */
	private int pageNum = 1;

	/**
	 * Page count reported by the latest response, reset to 1 by search(); while pageNum equals it,
	 * scrolling requests nothing more.
	 */
	private int totalPage = 1;

	/**
	 * True while a request is outstanding; it stops the scroll listener from firing a second
	 * request for the same next page.
	 */
	private boolean isLoading;

	/**
	 * Raised by each search(); a load records the value it started with, and its response is
	 * ignored once the counter has moved on.
	 */
	private int searchGeneration;

	/**
	 * Backing data of the adapter; subclasses read and change it, then call
	 * adapter.notifyDataSetChanged().
	 */
	protected List<T> list = new ArrayList<T>();

	protected BaseAdapter adapter;

	public NoticeDataPanelView(BaseActivity activity, int type) {
		super(activity);
		this.activity = activity;
		this.type = type;
		View view = activity.getLayoutInflater().inflate(R.layout.notice_data_panel_view, null);
		addView(view);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		listView.setEmptyView(view.findViewById(R.id.empty_tv));
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public Object getItem(int position) {
				return list.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = NoticeDataPanelView.this.activity.getLayoutInflater().inflate(R.layout.notice_list_item, null);
				}
				bindItem(convertView, list.get(position));
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				onRowClick(list.get(position));
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 最后一行露出来时加载下一页
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !isLoading && pageNum < totalPage) {
					load(pageNum + 1);
				}
			}
		});
		tryStartNetTack(this);
	}

	/**
	 * 向服务器请求第 page 页，结果交给 callback
	 */
	protected abstract void request(BasePresenter.ILoadDataUIRunnadle callback, String keyword, int type, int page);

	/**
	 * 结果中的总页数
	 */
	protected abstract int getTotalPage(Object result);

	/**
	 * 结果中本页的公告，没有时为空
	 */
	protected abstract List<T> getPageData(Object result);

	/**
	 * 显示一行，一般调用 bindRow
	 */
	protected abstract void bindItem(View convertView, T bean);

	/**
	 * 点击一行
	 */
	protected abstract void onRowClick(T bean);

	protected static void bindRow(View convertView, String title, String department, String created, String replycount,
			boolean top, boolean unread) {
		((TextView) convertView.findViewById(R.id.title_tv)).setText(title);
		((TextView) convertView.findViewById(R.id.department_tv)).setText(department);
		((TextView) convertView.findViewById(R.id.time_tv)).setText(created);
		((TextView) convertView.findViewById(R.id.reply_count_tv)).setText(StringUtil.getIntegerValue(replycount) + "条回复");
		convertView.findViewById(R.id.top_tv).setVisibility(top ? View.VISIBLE : View.GONE);
		convertView.findViewById(R.id.unread_iv).setVisibility(unread ? View.VISIBLE : View.GONE);
	}

	@Override
	public void start() {
		load(1);
	}

	private void load(final int page) {
		isLoading = true;
		final int generation = searchGeneration;
		request(new BasePresenter.ILoadDataUIRunnadle() {
			@Override
			public boolean onPreRun() {
				// Only the first page shows the full loading view; later pages load quietly at the
				// bottom of the list.
				if (page == 1) {
					showLoadingView();
				}
				return false;
			}

			@Override
			public void onPostRun(Object... results) {
				// The response belongs to an older search and is dropped. The loading view is
				// hidden only when no newer load has set isLoading again, so a first-page load
				// that is still running keeps its indicator.
				if (generation != searchGeneration) {
					if (!isLoading) {
						hideLoadAndRetryView();
					}
					return;
				}
				hideLoadAndRetryView();
				isLoading = false;
				// isLoading is already cleared, so scrolling can retry the same page; the list and
				// page count stay as they were.
				if (results == null || results[0] == null) {
					FZXToast.makeText(activity, "读取公告失败", Toast.LENGTH_SHORT).show();
					return;
				}
				// Page 1 means an initial load or a new search, so the old rows go; any later page
				// appends.
				if (page == 1) {
					list.clear();
				}
				pageNum = page;
				totalPage = getTotalPage(results[0]);
				List<T> data = getPageData(results[0]);
				if (data != null) {
					list.addAll(data);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailUI(Object... results) {
			}
		}, keyword, type, page);
	}

	/**
	 * 按关键字重新加载第一页；搜索状态下关键字为空时列表为空，等待输入
	 */
	public void search(String keyword, boolean isSearch) {
		this.keyword = keyword;
		searchGeneration++;
		// Clearing isLoading lets the new load start. Any older request still running carries the
		// old generation and is ignored when it returns.
		isLoading = false;
		list.clear();
		adapter.notifyDataSetChanged();
		totalPage = 1;
		// In search mode an empty keyword leaves the list empty and sends nothing. With isSearch
		// false, an empty keyword reloads the unfiltered list from page 1.
		if (isSearch && StringUtil.isNullString(keyword)) {
			return;
		}
		load(1);
	}

	@Override
	public boolean isStop() {
		return true;
	}

	@Override
	public boolean isNeedReStart() {
		return false;
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onLoginStateChange() {
	}
}
