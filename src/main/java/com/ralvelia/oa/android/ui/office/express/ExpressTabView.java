/*
 * Shows the current user's express items as a paged list, fetched one page at a time from
 * ExpressPresenter using the user UUID and pageNum. A load can start from start(), from scrolling
 * to the bottom, from pull-to-refresh, or from the "com.ralvelia.oa.express.sign" broadcast. The
 * last two reset paging and set isTop, so the next result replaces the list instead of being
 * appended to it. isLoadData blocks overlapping requests, loadSeq drops outdated results, and
 * isMore together with the footer view records whether more pages remain. onCreate must run before
 * any load, because load uses the list, the footer and the adapter; onDestroy unregisters the
 * receiver.
 */
package com.ralvelia.oa.android.ui.office.express;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.express.ExpressApater;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.express.ExpressBean;
import com.ralvelia.oa.android.model.express.ExpressRes;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.ExpressPresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.base.BasePanelView;
import com.ralvelia.oa.android.widget.RefreshableView;

import java.util.ArrayList;
import java.util.List;

public class ExpressTabView extends BasePanelView implements INetAsyncTask {
	private RefreshableView refreshView;
	private ListView listView;
	private View footView;
	/**
	 * Becomes false when a page fails, comes back empty, or pageNum reaches totalPage; while
	 * false, scrolling starts no more loads until a refresh resets it.
	 */
	private boolean isMore = true;
	/**
	 * Set when a scroll or refresh starts a load and cleared in onPostRun, so onScroll, which
	 * keeps firing while the bottom is visible, starts only one load.
	 */
	private boolean isRefersh;
	private BaseActivity context;
	/**
	 * Marks the next result as a fresh first page, so onPostRun clears beans before adding to it.
	 */
	private boolean isTop;
	private ExpressApater adapter;
	/**
	 * Next page to request, starting at 1; it advances only after a non-empty page arrives.
	 */
	private int pageNum = 1;
	/**
	 * Taken from the last response; a refresh uses it to decide whether the footer must be added
	 * back.
	 */
	private int totalPage = 0;
	private SessionManager sessionManager;
	/**
	 * The same list object is handed to the adapter, so changes here appear after
	 * notifyDataSetChanged.
	 */
	private List<ExpressBean> beans = new ArrayList<ExpressBean>();
	private boolean isLoadData = false;
	/**
	 * Each request captures its own value. If a scroll load gets 3 and a refresh then gets 4, the
	 * result for 3 is ignored when it arrives.
	 */
	private int loadSeq;
	private String search_content = "";
	private BroadcastReceiver receive;

	/**
	 * Stays false until the first result arrives; isStop reports its inverse.
	 */
	private boolean isLoading;

	public ExpressTabView(BaseActivity context, String search_content) {
		super(context);
		this.context = context;
		this.search_content = search_content;
		sessionManager = SessionManager.getInstance();
	}

	@Override
	public void onCreate() {
		LayoutInflater.from(context).inflate(R.layout.express_list_view, this, true);
		listView = (ListView) findViewById(R.id.listView);
		footView = LayoutInflater.from(context).inflate(R.layout.list_foot_view, null);
		refreshView = (RefreshableView) findViewById(R.id.refreshable_layout);
		adapter = new ExpressApater(context, beans);
		// The footer is added before setAdapter, which older platform versions require.
		listView.addFooterView(footView);
		listView.setAdapter(adapter);
		View view = findViewById(R.id.empty);
		TextView all_text = (TextView) view.findViewById(R.id.empty_text);
		all_text.setText(context.getResources().getString(R.string.express_empty));
		listView.setEmptyView(view);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// the footer view has no matching bean
				if (position >= beans.size()) {
					return;
				}
				Intent intent = new Intent(context, ExpressDetailActivity.class);
				// The detail screen receives the row position along with the item's fastmailid.
				intent.putExtra("position", position);
				intent.putExtra("expressId", beans.get(position).fastmailid);
				context.startActivity(intent);
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
			}

			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// True when the last row, counting the footer, is on screen.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					if (isMore && !isRefersh) {
						isRefersh = true;
						load();
					}
				}
			}
		});

		refreshView.setRefreshListener(new RefreshableView.RefreshListener() {

			@Override
			public void onRefresh(RefreshableView view) {
				isTop = true;
				pageNum = 1;
				isMore = true;
				isLoadData = false;
				isRefersh = false;
				// A previous last-page load may have removed the footer; it is added back only if
				// more than one page existed.
				if (totalPage > 1 && listView.getFooterViewsCount() == 0) {
					listView.addFooterView(footView);
				}
				if (isMore && !isRefersh) {
					isRefersh = true;
					load();
				}
				// The pull indicator closes after two seconds through the handler, whether or not
				// the load has finished.
				handler.sendEmptyMessageDelayed(1, 2000);
			}
		});

		receive = new BroadcastReceiver() {

			@Override
			public void onReceive(Context arg0, Intent arg1) {
				isTop = true;
				pageNum = 1;
				isMore = true;
				isLoadData = false;
				isRefersh = false;
				// A sign broadcast restarts from page 1. Because isTop is set, beans is cleared
				// when the result arrives, so the list stays filled while loading.
				load();
			}
		};

		// RECEIVER_NOT_EXPORTED lets only this app's own broadcasts reach the receiver; onDestroy
		// must unregister it.
		ContextCompat.registerReceiver(context, receive, new IntentFilter("com.ralvelia.oa.express.sign"), ContextCompat.RECEIVER_NOT_EXPORTED);
		tryStartNetTack(this);
	}

	/**
	 * Every message, whatever its what value, closes the refresh indicator.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			refreshView.finishRefresh();
		};
	};

	private void load() {
		// This guards against overlapping requests. It is cleared at the end of onPostRun, and a
		// refresh or sign broadcast clears it so that its load replaces the pending one.
		if (isLoadData) {
			return;
		}
		isLoadData = true;
		// The value is captured so that onPostRun can tell whether a newer load has replaced this
		// one.
		final int seq = ++loadSeq;
		// pageNum is read when the request is made; it advances only in onPostRun.
		ExpressPresenter.getMyExpressListDataPresenter(new BasePresenter.ILoadDataUIRunnadle() {

			@Override
			public boolean onPreRun() {
				return true;
			}

			@Override
			public void onPostRun(Object... result) {
				if (seq != loadSeq) {
					return;
				}
				isLoading = true;
				hideLoadAndRetryView();
				// Clearing at this point, rather than when the refresh starts, keeps the old rows
				// on screen until the new ones arrive.
				if (isTop) {
					beans.clear();
				}
				// A missing result is treated as a connection error: paging stops, the footer is
				// removed and a toast is shown.
				if (result == null || result.length <= 0 || result[0] == null) {
					isMore = false;
					listView.removeFooterView(footView);
					Toast.makeText(context, context.getResources().getString(R.string.connect_error_value),
							Toast.LENGTH_SHORT).show();
				} else {
					ExpressRes res = (ExpressRes) result[0];
					if (res == null || res.expresslist == null || res.expresslist.size() <= 0) {
						isMore = false;
						listView.removeFooterView(footView);
					} else {
						beans.addAll(res.expresslist);
						// Example: with pageNum 3 and totalPage 3, paging stops, the footer is
						// removed and pageNum becomes 4.
						if (pageNum >= res.totalPage) {
							isMore = false;
							listView.removeFooterView(footView);
						}
						pageNum++;
						totalPage = res.totalPage;
					}
				}
				// Sent only for loads that were not started by a refresh or a sign broadcast.
				if (!isTop) {
					context.sendBroadcast(new Intent("TO_DO_CASE_TAB_ONE_VIEW"));
				}
				isRefersh = false;
				isTop = false;
				adapter.notifyDataSetChanged();
				// Cleared last, so that the next load is allowed only after this result has been
				// applied.
				isLoadData = false;
			}

			@Override
			public void onFailUI(Object... result) {
			}
		}, context, sessionManager.loadUserUUID(), pageNum);
	}

	@Override
	public boolean isStop() {
		return !isLoading;
	}

	@Override
	public void start() {
		// The loading view is hidden again by hideLoadAndRetryView when the result arrives.
		showLoadingView();
		load();

	}

	@Override
	public boolean isNeedReStart() {
		return false;
	}

	@Override
	public void onDestroy() {
		// Setting the field to null afterwards makes a second onDestroy call do nothing.
		if (receive != null) {
			context.unregisterReceiver(receive);
			receive = null;
		}
	}

	@Override
	public void onLoginStateChange() {
	}
}
