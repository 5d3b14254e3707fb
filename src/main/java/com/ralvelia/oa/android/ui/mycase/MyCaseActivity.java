/*
 * Concrete case list. It fetches one page at a time through CasePresenter.getLawcaseList using the
 * keyword, a list type and pageNum, then appends the results to beans, which backs MyCaseAdapter.
 * Tab switches and searches clear beans, reset the paging fields and bump loadGeneration, so
 * responses to requests made before the reset are discarded. Tab 0 requests list type 2 and tab 1
 * requests list type 1.
 */
package com.ralvelia.oa.android.ui.mycase;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.mycase.MyCaseAdapter;
import com.ralvelia.oa.android.model.mycase.MyCaseBean;
import com.ralvelia.oa.android.model.mycase.MyCasePageBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.CasePresenter;
import com.ralvelia.oa.android.ui.mycase.caseinfo.MyCaseInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的案件管理
 */
public class MyCaseActivity extends MyCaseAbstractActivity{
    /**
     * This single list is handed to each new MyCaseAdapter and returned by getAdapterBeans. It is
     * cleared rather than replaced so the adapter always sees the current rows.
     */
    private List<MyCaseBean> beans = new ArrayList<MyCaseBean>();

    /**
     * 保存查询的关键字
     */
    protected String keyword = "";

    /**
     * 保存列表数据类型
     */
    protected int income = 1;

    /**
     * Incremented by switchTabView and search. Each request captures the value, and onPostRun
     * ignores its result if the value has changed since.
     */
    private int loadGeneration = 0;



    /**
     * 列表item的点击事件
     */
    @Override
    protected void listViewItemClick(int position, int showTabIndex) {
        Intent intent = new Intent(this, MyCaseInfoActivity.class);
        intent.putExtra("lawCaseId", beans.get(position).law_case_id);
        intent.putExtra("status", beans.get(position).status);
        startActivity(intent);
    }

    /**
	 * 加载案件列表的数据
	 */
	@Override
	protected void load(int showTabIndex) {
		// Skips the request when paging has ended or another request is still in flight.
		if (!isMore || isLoading) {
			return;
		}
        View view = getLayoutInflater().inflate(R.layout.mycase_activity, null);
        ImageView img = (ImageView) view.findViewById(R.id.add_iv);
        img.setVisibility(View.VISIBLE);
        isLoading = true;
        final int generation = loadGeneration;
        int listType;
        if (showTabIndex == 0) {
            listType = 2;
        }else {
            listType = 1;
        }
        CasePresenter.getLawcaseList(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public void onPostRun(Object... results) {
                // Drops a stale response. For example, a request captures generation 3, then a
                // search bumps it to 4, so this callback returns. search already reset isLoading,
                // so the new request can run.
                if (generation != loadGeneration) {
                    return;
                }
                onHideLoadAndRetryView();
                if (results != null && results.length > 0&& results[0] != null) {
                    MyCasePageBean pageBean = (MyCasePageBean) results[0];
                    // isMore is only recomputed once the last page is reached, where it always
                    // becomes false (e.g. pageNum 3, totalPage 3). Before that it stays true.
                    if (pageBean.pageNum >= pageBean.totalPage) {
                        isMore = (pageBean.pageNum < pageBean.totalPage) ;//是否还有更多
                    }
                    beans.addAll(pageBean.data);
                    adapter.notifyDataSetChanged();
                } else {
                    // A null or empty result ends paging for this list.
                    isMore = false;
                }
                if (!isMore) {
                    listView.removeFooterView(footView);
                }
                // The page number advances and the flags are cleared, which lets the scroll
                // listener request the next page.
                pageNum++;
                isTop = false;
                isRefersh = false;
                isLoading = false;
            }

            @Override
            public void onFailUI(Object... results) {
            }

            @Override
            public boolean onPreRun() {
                return false;
            }

        }, this.keyword, listType ,pageNum);
	}

	/**
	 * TAB 切换的事件
	 */
	@Override
	protected BaseAdapter switchTabView(int showTabIndex){
        // Resets paging and bumps the generation so older responses are dropped. isRefersh true
        // blocks scroll-triggered loads until the next load completes. The adapter's third
        // argument is true for tab 1.
        isTop = true;
        pageNum = 1;
        isMore = true;
        isRefersh = true;
        loadGeneration++;
        isLoading = false;
        beans.clear();
        adapter = new MyCaseAdapter(this, beans, showTabIndex != 0);
        return adapter;
	}

	/**
	* 搜索事件
	 */
	@Override
	protected void search(String str, int type){
		// Same reset as a tab switch, but it keeps the current adapter and notifies it so the list
		// empties at once, then loads page 1 with the new keyword.
		isTop = true;
		pageNum = 1;
		isMore = true;
		isRefersh = true;
		loadGeneration++;
		isLoading = false;
		beans.clear();
		adapter.notifyDataSetChanged();
		this.keyword = str;
		load(type);
	}

	/**
	* 数据请求为空时，提示的空text布局
	 */
	@Override
	protected String getEmptyText(){
		 // Reads showTabIndex, which showTab updates before calling initEmptyView.
		 return showTabIndex == 0 ? "没有一个在办案件哦!"
				: "没有一个结束的案件哦!!";
	}

	/**
	 * 开始刷新 ，清楚以前数据
	 */
	@Override
	protected void refreshData() {
		beans.clear();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 返回当前adapter里面的数据集合
	 */
	@Override
	protected List getAdapterBeans() {
		return beans;
	}

	/**
	 * 顶部第一个Tab 名字
	 */
	@Override
	protected String getTabOneText() {
		return "  在办   ";
	}

	/**
	 * 顶部第二个Tab 名字
	 */
	@Override
	protected String getTabTwoText() {
		return "  已结   ";
	}

}
