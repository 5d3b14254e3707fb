/*
 * Shows the user's seal-use applications in two tabs, 已审核 (tab 0, server type 2) and 待审核 (tab 1,
 * server type 1), paging them from ChapterPresenter into one shared beans list that both adapters
 * read. switchTabView and search reset the paging state and bump loadGeneration before load runs,
 * so a reply that belongs to an earlier tab or keyword is dropped when it arrives. New
 * applications come back through onActivityResult and are drawn in onResume. Rows are removed by
 * index when a non-exported broadcast arrives; its receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.ralvelia.oa.android.ui.office.chapter.apply;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.chapter.ChapterApplyDoingApater;
import com.ralvelia.oa.android.adapter.chapter.ChapterApplyEndApater;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.chapter.ChapterApplyBean;
import com.ralvelia.oa.android.model.chapter.ChapterApplyRes;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.ChapterPresenter;
import com.ralvelia.oa.android.ui.mycase.MyCaseAbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class ChapterApplyMainActivity extends MyCaseAbstractActivity {
	/**
	 * One list object shared with whichever adapter is current; it is cleared and refilled in
	 * place, never replaced, so the adapters built in switchTabView keep seeing the live data.
	 */
	private List<ChapterApplyBean> beans = new ArrayList<ChapterApplyBean>();
	/**
	 * Sent to the server as the list type; it is set from the tab index in switchTabView and also
	 * picks the form extra in listViewItemClick.
	 */
	private int tabType = 2; // 1待审核 2已审核
	private BroadcastReceiver sealReceiver;
	/**
	 * Search text sent with every load; it stays set after a search until another search changes
	 * it.
	 */
	protected String keyword = "";
	/**
	 * Request code for the add screen; onActivityResult ignores results that carry any other code.
	 */
	private int addChapterRequest = 8;
	/**
	 * Set when onActivityResult inserts a bean, so the adapter is told to redraw once the activity
	 * is back in onResume.
	 */
	private boolean isUpdatebeans = false;
	/**
	 * Bumped on each tab switch or search; each load captures it and ignores its reply if it has
	 * moved on, e.g. a page requested under 3 that returns after a switch to 4 is discarded.
	 */
	private int loadGeneration = 0;

	@Override
	protected View newContentView(Bundle paramBundle) {
		View view = super.newContentView(paramBundle);
		View addView = view.findViewById(R.id.add_iv);
		addView.setVisibility(View.VISIBLE);
		addView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChapterApplyMainActivity.this, ChapterAddActivity.class);
				startActivityForResult(intent, addChapterRequest);
			}
		});
		return view;
	}

	@Override
	protected void onResume() {
		// When returning from the add screen, onActivityResult runs before onResume, so the redraw
		// for the inserted bean happens here.
		if (isUpdatebeans) {
			adapter.notifyDataSetChanged();
			isUpdatebeans = false;
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only RESULT_OK from the add screen counts. The new bean is put at the top only while
		// the 待审核 list (tabType 1) is shown, and the other list is left as is.
		if (requestCode == addChapterRequest && resultCode == RESULT_OK) {
			if (tabType == 1) {
				ChapterApplyBean bean = (ChapterApplyBean) intent.getSerializableExtra("bean");
				beans.add(0, bean);
				isUpdatebeans = true;
			}
		}
	}

	@Override
	protected String getTabOneText() {
		return "已审核";
	}

	@Override
	protected String getTabTwoText() {
		return "待审核";
	}

	/**
	 * Resets paging to page 1 with isTop set, and clears isLoading so the new tab's first load is
	 * not blocked by a request still pending for the old tab; the generation bump turns that
	 * pending reply into a no-op. Tab 1 gets the doing adapter with type 1, and any other index
	 * gets the end adapter with type 2.
	 */
	@Override
	protected BaseAdapter switchTabView(int tabIndex) {
		isTop = true;
		pageNum = 1;
		isMore = true;
		isRefersh = true;
		loadGeneration++;
		isLoading = false;
		beans.clear();
		if (tabIndex == 1) {
			adapter = new ChapterApplyDoingApater(this, beans);
		} else {
			adapter = new ChapterApplyEndApater(this, beans);
		}
		if (tabIndex == 0) {
			tabType = 2;
		} else {
			tabType = 1;
		}
		return adapter;
	}

	@Override
	protected void load(int tabIndex) {
		// isMore stops paging after the last page, and isLoading keeps a second request from
		// starting while one is in flight.
		if (isMore && !isLoading) {
			isLoading = true;
			final int generation = loadGeneration;
			ChapterPresenter.getMychapterListDataPresenter(new BasePresenter.ILoadDataUIRunnadle() {
				@Override
				public void onPostRun(Object... results) {
					// A reply from before the latest switch or search; dropping it keeps rows from
					// the old tab or keyword out of beans.
					if (generation != loadGeneration) {
						return;
					}
					onHideLoadAndRetryView();
					// On a first page the list is emptied only now, when the reply arrives.
					if (isTop) {
						beans.clear();
					}
					if (results != null && results.length > 0 && results[0] != null) {
						ChapterApplyRes res = (ChapterApplyRes) results[0];
						if (res != null && res.chapters != null && res.chapters.size() > 0) {// 加载数据成功
							beans.addAll(res.chapters);
							// Paging stops once the page just loaded reaches totalPage. With
							// totalPage 3, pages 1 and 2 advance pageNum to 2 and 3, and page 3
							// sets isMore false and removes the footer.
							if (pageNum >= res.totalPage) {
								isMore = false;
								listView.removeFooterView(footView);
							}
							pageNum++;
						} else {
							// An empty or missing chapters list also ends paging.
							isMore = false;
							listView.removeFooterView(footView);
						}
					} else {
						// A null result is treated as a connection error: paging stops and a toast
						// is shown.
						isMore = false;
						listView.removeFooterView(footView);
						Toast.makeText(ChapterApplyMainActivity.this,
								ChapterApplyMainActivity.this.getResources().getString(R.string.connect_error_value),
								Toast.LENGTH_SHORT).show();
					}
					// Sent only after pages beyond the first.
					if (!isTop) {
						sendBroadcast(new Intent("TO_DO_CASE_TAB_ONE_VIEW"));
					}
					isRefersh = false;
					isTop = false;
					adapter.notifyDataSetChanged();
					// Cleared last, so the next call to load can start a request.
					isLoading = false;
				}

				@Override
				public boolean onPreRun() {
					return true;
				}

				@Override
				public void onFailUI(Object... results) {
				}
			}, this, SessionManager.getInstance().loadUserUUID(), keyword, tabType, pageNum);
		}
	}

	@Override
	protected List getAdapterBeans() {
		return beans;
	}

	@Override
	protected void refreshData() {
		beans.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void listViewItemClick(int parent, int position) {
		Intent intent = new Intent(this, ChapterDetailActivity.class);
		intent.putExtra("position", parent);
		if (tabType == 2) {
			intent.putExtra("form", 2);
		} else {
			intent.putExtra("form", 1);
		}

		intent.putExtra("chapterId", beans.get(parent).chapterapplyid);
		intent.putExtra("status", beans.get(parent).status);
		startActivity(intent);
	}

	@Override
	protected String getEmptyText() {
		return this.getResources().getString(R.string.chapter_apply_empty);
	}

	@Override
	protected void initEmptyView() {
		// Finds the empty-state views from the list's root view; this button opens the add screen
		// with startActivity, so its result does not reach onActivityResult.
		View view = listView.getRootView();
		TextView emptyText = (TextView) view.findViewById(R.id.empty_text);
		emptyText.setText(getEmptyText());
		Button emptyBtn = (Button) view.findViewById(R.id.empty_btn);
		emptyBtn.setVisibility(View.VISIBLE);
		emptyBtn.setText("申请用章");
		emptyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChapterApplyMainActivity.this, ChapterAddActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void search(String keyword, int tabIndex) {
		isTop = true;
		pageNum = 1;
		isMore = true;
		isRefersh = true;
		loadGeneration++;
		isLoading = false;
		beans.clear();
		adapter.notifyDataSetChanged();
		this.keyword = keyword;
		load(tabIndex);
	}

	private void initBrocast() {
		sealReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				intent.getSerializableExtra("chapterId");
				// position is an index into beans; -1 (extra missing) changes nothing, and an
				// index outside the list makes ArrayList.remove throw.
				int position = intent.getIntExtra("position", -1);
				if (position != -1) {
					beans.remove(position);
					adapter.notifyDataSetChanged();
				}
			}
		};
		// Registered as not exported, so broadcasts from other apps do not reach it.
		ContextCompat.registerReceiver(this, sealReceiver, new IntentFilter("com.ralvelia.oa.chapter.update"), ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		if (sealReceiver != null)
			unregisterReceiver(sealReceiver);
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBrocast();
	}
}
