/*
 * Shows the paged list of cases awaiting audit on tab 0 and already audited cases on the other
 * tab, using the base class's list, adapter and paging flags. load requests one page through
 * CasePresenter and appends it to beans. switchTabView and search reset paging and increment
 * loadGeneration, so a page that arrives for an earlier tab or keyword is dropped. A broadcast on
 * the create-audit action naming a lawCaseId removes that case from beans, and the change is shown
 * on the next onResume.
 */
package com.ralvelia.oa.android.ui.mycase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.BaseAdapter;
import androidx.core.content.ContextCompat;

import com.ralvelia.oa.android.adapter.mycase.AuditCaseAdapter;
import com.ralvelia.oa.android.model.mycase.AuditCaseBean;
import com.ralvelia.oa.android.model.mycase.AuditCasePageBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.CasePresenter;
import com.ralvelia.oa.android.ui.mycase.caseinfo.CaseCreateAuditActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 待审核案件-列表
 */
public class AuditCaseActivity extends MyCaseAbstractActivity{
	private List<AuditCaseBean> beans = new ArrayList<AuditCaseBean>();
	protected String keyword = "";
	
	// 审核的案件-广播接收
	private BroadcastReceiver receive = null;
	/**
	 * Set by the receiver and cleared in onResume once the adapter has been notified.
	 */
	private boolean isModifyData = false;
	/**
	 * Incremented on every tab switch and search; load captures its value so a stale response can
	 * be recognized.
	 */
	private int loadGeneration = 0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// 注册广播接收，收到后从列表中移除对应案件
		receive = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String lawCaseId = intent.getStringExtra("lawCaseId");
				// Broadcasts without a lawCaseId are ignored.
				if (lawCaseId == null) {
					return;
				}
				for (Iterator<AuditCaseBean> it = beans.iterator(); it.hasNext();) {
					AuditCaseBean bean = it.next();
					if (bean.law_case_id.equals(lawCaseId)) {
						// Only the first match is removed, and the loop breaks at once so the
						// iterator is never advanced over the changed list.
						beans.remove(bean);
						isModifyData = true;
						break;
					}
				}
			}
		};
		// Registered as not exported, so other apps' broadcasts do not reach it; onDestroy
		// unregisters it.
		ContextCompat.registerReceiver(this, receive, new IntentFilter("com.ralvelia.oa.case.create.audit"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		// -----------更新审核信息展示----------Start
		if(isModifyData) {
			adapter.notifyDataSetChanged();
			isModifyData = false;
		}
		// -----------更新审核信息展示----------End
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// -----------收回注册广播----------Start
		if(receive != null) {
			unregisterReceiver(receive);
			receive = null;
		}
		// -----------收回注册广播----------End
	}

	@Override
    protected void listViewItemClick(int position, int from) {
    	Intent intent = new Intent(this, CaseCreateAuditActivity.class);
    	AuditCaseBean bean = beans.get(position);
    	// isAudit is true only when from is 0.
    	intent.putExtra("isAudit", (from == 0) ? true : false);
		intent.putExtra("lawCaseId", bean.law_case_id);
		intent.putExtra("status", bean.status);
		this.startActivity(intent);
    }

	@Override
	protected void refreshData() {
		beans.clear();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void load(int showTabIndex) {
		// Skips the call when the last page has been reached or a request is already in flight.
		if(!isMore || isLoading) {
			return ;
		}
		isLoading = true;
		final int generation = loadGeneration;
		// Tab 0 requests with flag 4; every other tab requests with flag 3.
		int tempFlag = (showTabIndex == 0) ? 4 : 3;
		
		BasePresenter.ILoadDataUIRunnadle impl = new BasePresenter.ILoadDataUIRunnadle() {
			@Override
			public void onPostRun(Object... args) {
				// A tab switch or search since this request started makes its result stale, so it
				// is discarded without touching the list.
				if (generation != loadGeneration) {
					return;
				}
				onHideLoadAndRetryView();
				if(args != null && args.length > 0 && args[0] != null) {
					AuditCasePageBean bean = (AuditCasePageBean)args[0];
					// Once pageNum reaches totalPage, isMore becomes false; for example, page 3 of
					// 3 ends paging. Below that, isMore is left unchanged.
					if(bean.pageNum >= bean.totalPage) {
						isMore = (bean.pageNum < bean.totalPage);
					}
					beans.addAll(bean.data);
					adapter.notifyDataSetChanged();
				}else{
					// A missing result also ends paging.
					isMore = false;
				}
				
				if(!isMore) {
					listView.removeFooterView(footView);
				}
				// pageNum advances even when the result was missing.
				pageNum ++;
				isTop = false;
				isRefersh = false;
				isLoading = false;
			}

			@Override
			public boolean onPreRun() {
				return false;
			}

			@Override
			public void onFailUI(Object... args) {
			}
		};
		CasePresenter.getLawcaseAuditList(impl, keyword, tempFlag, pageNum);
	}

	@Override
	protected BaseAdapter switchTabView(int showTabIndex) {
		isTop = true;
    	pageNum = 1;
		isMore = true;
		isRefersh = true;
		// Invalidates any page still in flight for the previous tab, and clearing isLoading lets
		// the new tab load at once.
		loadGeneration++;
		isLoading = false;
		beans.clear();
		// A new adapter over the same beans list; its flag is true for every tab except tab 0.
		adapter = new AuditCaseAdapter(this, beans, (showTabIndex != 0));
		return adapter;
	}

	@Override
	protected void search(String keyword, int showTabIndex) {
		isTop = true;
    	pageNum = 1;
		isMore = true;
		isRefersh = true;
		loadGeneration++;
		isLoading = false;
		beans.clear();
		// Unlike a tab switch, the adapter is kept and only told that the list was cleared.
		adapter.notifyDataSetChanged();
		this.keyword = keyword;
		// The keyword stays in effect for later pages and tab switches until the next search.
		load(showTabIndex);
	}

	@Override
	protected String getEmptyText() {
		return showTabIndex == 0 ? "没有需要审核立案的案件" : "您还未审理过任何案件哦!";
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
