/*
 * Lists seal applications for audit in two tabs, pending and audited, and pages through them with
 * ChapterPresenter. switchTabView and search reset the paging flags, empty beans and bump
 * loadGeneration. A request still in flight from before the reset then has its result thrown away,
 * and load can start a fresh request at once. Each load appends one page to beans, which the
 * current adapter draws. In the other direction, a receiver for "com.ralvelia.oa.chapter.audit"
 * removes the row whose position arrives in the broadcast.
 */
package com.ralvelia.oa.android.ui.office.chapter.audit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.chapter.ChapterAuditDoingApater;
import com.ralvelia.oa.android.adapter.chapter.ChapterAuditEndApater;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.chapter.ChapterApplyBean;
import com.ralvelia.oa.android.model.chapter.ChapterApplyRes;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.ChapterPresenter;
import com.ralvelia.oa.android.ui.mycase.MyCaseAbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class ChapterAuditMainActivity extends MyCaseAbstractActivity {
	/**
	 * Shared with whichever adapter switchTabView built. It is cleared and refilled in place,
	 * never replaced, so the adapter and getAdapterBeans always see the same list.
	 */
	private List<ChapterApplyBean> beans = new ArrayList<ChapterApplyBean>();
	private BroadcastReceiver sealReceiver;
	private int tabType = 1;// 1:待核审，2:已核审

	protected String keyword = "";
	/**
	 * Each reset increments this, and each load captures it. For example, a load starts at 0 and
	 * the user switches tab, which makes it 1. The late reply for the old tab then fails the check
	 * in onPostRun and is dropped.
	 */
	private int loadGeneration = 0;

	/**
	 * Passes the row position so the detail screen can send it back on the
	 * "com.ralvelia.oa.chapter.audit" broadcast, which then removes that row.
	 */
	@Override
	protected void listViewItemClick(int position, int id) {
		Intent intent = new Intent(ChapterAuditMainActivity.this,
				ChapterAuditDetailActivity.class);
		intent.putExtra("position", position);
		// The audited tab sends only form 2, while the pending tab sends form 1 plus isAudit true.
		if (tabType == 2) {
			intent.putExtra("form", 2);
		} else {
			intent.putExtra("form", 1);
			intent.putExtra("isAudit", true);
		}
		intent.putExtra("chapterId", beans.get(position).chapterapplyid);

		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		initBrocast();
	}

	@Override
	protected void refreshData() {
		// Only empties and redraws the list; fetching the next page is left to load.
		beans.clear();
		adapter.notifyDataSetChanged();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void load(final int confilictMark) {
		// Only one request at a time: isLoading is set here and cleared at the end of onPostRun,
		// or when the list restarts.
		if (isMore && !isLoading) {
			isLoading = true;
			// Captured so that onPostRun can tell whether a reset happened while the request was
			// out.
			final int generation = loadGeneration;

			ChapterPresenter.getChapterAuditListDataPresenter(
					new BasePresenter.ILoadDataUIRunnadle() {
						@Override
						public boolean onPreRun() {
							return true;
						}

						@Override
						public void onPostRun(Object... param) {
							if (generation != loadGeneration) {
								return;
							}
							onHideLoadAndRetryView();

							// isTop is set by every reset, so the first reply after a reset
							// replaces the list instead of appending to it.
							if (isTop) {
								beans.clear();
							}

							// A missing reply stops paging, drops the footer and shows the
							// connection-error toast.
							if (param == null || param.length <= 0
									|| param[0] == null) {
								isMore = false;
								listView.removeFooterView(footView);
								Toast.makeText(
										ChapterAuditMainActivity.this,
										getResources().getString(
												R.string.connect_error_value),
										Toast.LENGTH_SHORT).show();

							} else {
								ChapterApplyRes res = (ChapterApplyRes) param[0];

								if (res != null && res.chapters != null
										&& res.chapters.size() > 0) {

									beans.addAll(res.chapters);

									// pageNum is compared before it is incremented. With pageNum 2
									// and totalPage 2, paging stops, and pageNum still becomes 3.
									if (pageNum >= res.totalPage) {
										isMore = false;
										listView.removeFooterView(footView);
									}

									pageNum++;
								} else {
									isMore = false;
									listView.removeFooterView(footView);
								}
							}

							// The broadcast goes out only for pages that were not the first after
							// a reset.
							if (!isTop) {
								sendBroadcast(new Intent(
										"TO_DO_CASE_TAB_ONE_VIEW"));
							}

							isRefersh = false;
							isTop = false;
							adapter.notifyDataSetChanged();

							// Cleared last, after the list and adapter are updated, so the next
							// load sees a finished page.
							isLoading = false;
						}

						@Override
						public void onFailUI(Object... param) {

						}
					}, this, SessionManager.getInstance().loadUserUUID(),
					keyword, tabType, pageNum);

		}
	}

	protected void initEmptyView(View emptyView) {
		((TextView) emptyView.findViewById(R.id.empty_text))
				.setText(getEmptyText());
	};

	@Override
	protected BaseAdapter switchTabView(int which) {
		// Clearing isLoading together with the generation bump lets a new request start while the
		// old one's result is ignored.
		isTop = true;
		pageNum = 1;
		isMore = true;
		isRefersh = true;
		loadGeneration++;
		isLoading = false;

		beans.clear();

		// Tab index 0 maps to tabType 1 (pending); any other index maps to 2.
		if (which == 0) {
			tabType = 1;
		} else {
			tabType = 2;
		}

		// The audited tab uses ChapterAuditEndApater, and every other tab uses
		// ChapterAuditDoingApater, both over the same beans list.
		if (which == 1)
			adapter = new ChapterAuditEndApater(ChapterAuditMainActivity.this,
					beans);
		else
			adapter = new ChapterAuditDoingApater(ChapterAuditMainActivity.this,
					beans);
		return adapter;
	}

	@Override
	protected String getEmptyText() {
		return getResources().getString(R.string.chapter_audit_empty);
	}

	@Override
	protected void search(String keyword, int curPosition) {
		isTop = true;
		pageNum = 1;
		isMore = true;
		isRefersh = true;
		loadGeneration++;
		isLoading = false;

		beans.clear();
		// Unlike switchTabView, the adapter is kept here, so it has to be told that the list is
		// now empty.
		adapter.notifyDataSetChanged();

		this.keyword = keyword;

		// curPosition goes in as confilictMark, which load does not read; the fetch uses keyword,
		// tabType and pageNum.
		load(curPosition);
	}
	
	private void initBrocast() {
		sealReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// The chapterId extra is read but its value is not used; only the position
				// matters.
				intent.getSerializableExtra("chapterId");
				int currentPosition = intent.getIntExtra("position", -1);

				// -1 is the default when the broadcast has no position, and then nothing is
				// removed.
				if (currentPosition != -1) {
					beans.remove(currentPosition);
					adapter.notifyDataSetChanged();
				}
			}
		};

		// RECEIVER_NOT_EXPORTED keeps other apps from delivering this action to the receiver.
		ContextCompat.registerReceiver(this, sealReceiver, new IntentFilter(
				"com.ralvelia.oa.chapter.audit"), ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		if (sealReceiver != null) {
			unregisterReceiver(sealReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected List getAdapterBeans() {
		return beans;
	}

	@Override
	protected String getTabOneText() {
		return "待审核";
	}

	@Override
	protected String getTabTwoText() {
		return "已审核";
	}
}
