/*
 * Drives a two-tab, paged list of chapter applications awaiting or past sealing, on top of
 * MyCaseAbstractActivity's list, footer and paging flags. switchTabView and search reset the
 * paging state and bump loadGeneration. load then requests the current page and appends the
 * results. A response whose captured generation no longer matches is dropped, so a late reply from
 * an old tab or query cannot mix into the list. A not-exported broadcast receiver removes a row by
 * position, and it is unregistered in onDestroy.
 */
package com.ralvelia.oa.android.ui.office.chapter.seal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.chapter.ChapterSealApater;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.chapter.ChapterApplyBean;
import com.ralvelia.oa.android.model.chapter.ChapterApplyRes;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.ChapterPresenter;
import com.ralvelia.oa.android.ui.mycase.MyCaseAbstractActivity;
import com.ralvelia.oa.android.ui.office.chapter.audit.ChapterAuditDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ChapterSealMainActivity extends MyCaseAbstractActivity {
	
	private List<ChapterApplyBean> beans = new ArrayList<ChapterApplyBean>();
	/** 任务种类 3:待盖章 4:已盖章 */
	private int tabType = 3;
	protected String keyword = "";
	/**
	 * Incremented whenever the list is reset. Each request captures the value at send time, and
	 * its response is ignored if the value has changed since.
	 */
	private int loadGeneration = 0;
	
   private BroadcastReceiver sealReceiver;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBrocast();
	}

	

	@Override
	protected void listViewItemClick(int position, int view_id) {
		// The detail screen gets the tab as "from" (4 for sealed, otherwise 3), plus the row
		// position and that row's id and status. The position must index into beans as it is at
		// click time.
		Intent intent = new Intent(ChapterSealMainActivity.this,
				ChapterAuditDetailActivity.class);
		intent.putExtra("position", position);
		if(tabType == 4){
			intent.putExtra("from", 4);
		}else{
			intent.putExtra("from", 3);
		}
		intent.putExtra("chapterId",beans.get(position).chapterapplyid);
		intent.putExtra("status", beans.get(position).status);
		startActivity(intent);
	}

	@Override
	protected void refreshData() {
		beans.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void load(final int loadPageNum) {
		// Skips the request when paging has ended or another page is still in flight.
		if (!isMore || isLoading) {
			return;
		}
		isLoading = true;
		final int generation = loadGeneration;

		ChapterPresenter.getChapterSealListDataPresenter(
				new BasePresenter.ILoadDataUIRunnadle() {

					@Override
					public void onPostRun(Object... objects) {
						if (generation != loadGeneration) {
							return;
						}
						onHideLoadAndRetryView();
						// A top-of-list load replaces the list instead of appending to it.
						if (isTop) {
							beans.clear();
						}

						if (objects == null || objects.length <= 0
								|| objects[0] == null) {
							isMore = false;
							listView.removeFooterView(footView);
							Toast.makeText(ChapterSealMainActivity.this,
									getResources()
											.getString(
													R.string.connect_error_value),
									Toast.LENGTH_SHORT).show();
						} else {
							ChapterApplyRes res = ((ChapterApplyRes) objects[0]);

							if (res == null || res.chapters == null
									|| res.chapters.size() <= 0) {
								isMore = false;
								listView.removeFooterView(footView);
							} else {
								beans.addAll(res.chapters);
								// Paging stops once the page just loaded reaches totalPage. With
								// totalPage 2: page 1 loads, 1 < 2 so paging continues and pageNum
								// becomes 2. Page 2 loads, 2 >= 2 so isMore turns false and the
								// footer is removed.
								if (pageNum >= res.totalPage) {
									isMore = false;
									listView.removeFooterView(footView);
								}
								pageNum++;
							}
						}

						if (!isTop) {
							sendBroadcast(new Intent("TO_DO_CASE_TAB_ONE_VIEW"));
						}
						isRefersh = false;
						isTop = false;
						adapter.notifyDataSetChanged();
						// Cleared last, so load stays blocked until this response has been fully
						// applied.
						isLoading = false;
					}

					@Override
					public void onFailUI(Object... objects) {

					}

					@Override
					public boolean onPreRun() {

						return true;
					}
				}, ChapterSealMainActivity.this,SessionManager.getInstance().loadUser_OfficeId(), keyword, tabType, pageNum);
	}

	@Override
	protected BaseAdapter switchTabView(final int index) {
		isTop = true;
		pageNum = 1;
		isMore = true;
		isRefersh = true;
		loadGeneration++;
		// Cleared along with the generation bump so the next load can start at once, without
		// waiting for a request that will now be ignored.
		isLoading = false;
		beans.clear();
		adapter = new ChapterSealApater(ChapterSealMainActivity.this,beans);
		if(index==0){
			tabType = 3;
		}else{
			tabType = 4;
		}
		return adapter;
	}

	@Override
	protected String getEmptyText() {
		return getResources().getString(
				R.string.chapter_audit_empty);
	}

	@Override
	protected void search(String content, final int loadPageNum){
		isTop = true;
		pageNum = 1;
		isMore = true;
		isRefersh = true;
		loadGeneration++;
		isLoading = false;
		beans.clear();
		adapter.notifyDataSetChanged();
		this.keyword = content;
		// The request is sent with the pageNum field, already reset to 1 here, together with the
		// new keyword.
		load(loadPageNum);
	}
	
	
	
	
	private void initBrocast() {
		sealReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				intent.getSerializableExtra("chapterId");
				
				int position = intent.getIntExtra("position", -1);
				// A missing position extra reads as -1 and leaves the list untouched.
				if (position != -1) {
					beans.remove(position);
					adapter.notifyDataSetChanged();
				}
			}
		};
		ContextCompat.registerReceiver(this, sealReceiver, new IntentFilter("com.ralvelia.oa.chapter.seal"), ContextCompat.RECEIVER_NOT_EXPORTED);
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
		return "待盖章";
	}

	@Override
	protected String getTabTwoText() {
		return "已盖章";
	}

}
