/*
 * Lists cases awaiting or past closing audit in two tabs, loading one page at a time through
 * CasePresenter. Paging state (pageNum, isMore, isLoading) comes from MyCaseAbstractActivity. Tab
 * switches and searches reset that state and bump loadGeneration, so replies from earlier requests
 * are dropped. A broadcast from the audit screen removes the audited case from beans. The adapter
 * refresh for that removal waits until onResume.
 */
package com.ralvelia.oa.android.ui.mycase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.BaseAdapter;
import androidx.core.content.ContextCompat;

import com.ralvelia.oa.android.adapter.mycase.EndCaseAdapter;
import com.ralvelia.oa.android.model.mycase.EndCaseBean;
import com.ralvelia.oa.android.model.mycase.EndCasePageBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.CasePresenter;
import com.ralvelia.oa.android.ui.mycase.caseinfo.CaseEndAuditActivity;

import java.util.ArrayList;
import java.util.List;

public class EndCaseActivity extends MyCaseAbstractActivity {

	private List<EndCaseBean> beans = new ArrayList<>();
	protected String keyword = "";
	private BroadcastReceiver receive = null;
	private boolean isModifyData = false;
	private int loadGeneration = 0;

	@Override
	protected void listViewItemClick(int position,int select) {
		Intent intent = new Intent(this, CaseEndAuditActivity.class);
		// position indexes beans directly; tab 0 (select 0) opens the audit screen in audit mode.
		EndCaseBean bean = beans.get(position);
		intent.putExtra("isAudit", select == 0);
		intent.putExtra("lawCaseId", bean.law_case_id);
		intent.putExtra("status", bean.status);
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receive = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String lawCaseId = intent.getStringExtra("lawCaseId");
				if (lawCaseId != null) {
					for (EndCaseBean endCaseBean : beans) {
						if (endCaseBean.law_case_id.equals(lawCaseId)) {
							// Iteration stops right after removing the match, which avoids a
							// ConcurrentModificationException from the for-each loop.
							beans.remove(endCaseBean);
							// Only flags the change; onResume does the adapter notify when the
							// list screen becomes visible again.
							isModifyData = true;
							break;
						}
					}
				}
			}
		};
		// RECEIVER_NOT_EXPORTED means broadcasts from other apps are not delivered to this
		// receiver.
		ContextCompat.registerReceiver(this, receive, new IntentFilter("com.ralvelia.oa.case.end.audit"), ContextCompat.RECEIVER_NOT_EXPORTED);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(isModifyData){
			adapter.notifyDataSetChanged();
			isModifyData = false;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(receive!=null){
			unregisterReceiver(receive);
			// Clearing the field means a second pass through onDestroy will not unregister twice.
			receive = null;
		}
	}

	/**
	 * 刷新数据
	 */
	@Override
	protected void refreshData() {
		beans.clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 加载数据
	 */
	@Override
	protected void load(int select) {
		// Proceeds only when more pages may exist and no request is in flight.
		if (!(isMore && !isLoading)) {
			return;
		}
		isLoading = true;
		// Captured so a reply that arrives after a tab switch or search (both increment
		// loadGeneration) is discarded.
		final int generation = loadGeneration;
		// Tab 0 requests type 6; any other tab requests type 5.
		int type = select == 0 ? 6 : 5;
		CasePresenter.getLawcaseCloseList(new BasePresenter.ILoadDataUIRunnadle() {

			@Override
			public void onFailUI(Object... arg0) {

			}

			@Override
			public void onPostRun(Object... arg0) {
				if (generation != loadGeneration) {
					return;
				}
				onHideLoadAndRetryView();
				if (arg0 != null && arg0.length > 0 && arg0[0] != null) {
					EndCasePageBean bean = (EndCasePageBean) arg0[0];
					// Paging stops once the returned page reaches the total, e.g. pageNum 3 of
					// totalPage 3 sets isMore to false.
					if (bean.pageNum >= bean.totalPage) {
						isMore = bean.pageNum < bean.totalPage;
					}
					beans.addAll(bean.data);
					adapter.notifyDataSetChanged();
				} else {
					isMore = false;
				}
				if (!isMore) {
					listView.removeFooterView(footView);
				}
				// The page number advances after every accepted reply, including an empty one.
				pageNum++;
				isTop = false;
				isRefersh = false;
				isLoading = false;
			}

			@Override
			public boolean onPreRun() {
				return false;
			}
		}, keyword, type, pageNum);
	}

	/**
	 * 切换页签，重置数据并创建适配器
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
		// The new adapter shares the beans list; its flag is true for any tab other than 0.
		adapter = new EndCaseAdapter(this, beans, tabIndex != 0);
		return adapter;
	}

	/**
	 * 搜索
	 */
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
		// The keyword is stored before load() so this and later page requests use it.
		this.keyword = keyword;
		load(tabIndex);
	}

	@Override
	protected String getEmptyText() {
		return showTabIndex == 0 ? "没有需要审核结案的案件" : "您还未审理过任何案件哦!";
	}

	@Override
	protected List getAdapterBeans() {
		return beans;
	}

	@Override
	protected String getTabOneText() {
		return "  待审核  ";
	}

	@Override
	protected String getTabTwoText() {
		return "  已审核  ";
	}
}
