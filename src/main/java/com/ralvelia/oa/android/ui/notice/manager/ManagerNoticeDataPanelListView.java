/*
 * Connects the paged list to NoticePresenter.getNoticeManagerList and reads ManagerNoticePageBean
 * results. Rows show the top tag from istop and no unread dot. Tapping a row opens
 * ManagerNoticeDetailActivity with the notice id and the list type. addCommonNotice puts a newly
 * published notice at the top without reloading.
 */
package com.ralvelia.oa.android.ui.notice.manager;

import android.content.Intent;
import android.view.View;

import com.ralvelia.oa.android.model.notice.ManagerNoticeInfoBean;
import com.ralvelia.oa.android.model.notice.ManagerNoticePageBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.NoticePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.notice.NoticeDataPanelView;

import java.util.List;

/**
 * 公告管理列表(type 1 日常公告，2 投票公告)：分页加载，滚到底部加载下一页
 */
public class ManagerNoticeDataPanelListView extends NoticeDataPanelView<ManagerNoticeInfoBean> {

	public ManagerNoticeDataPanelListView(BaseActivity activity, int type) {
		super(activity, type);
	}

	@Override
	protected void request(BasePresenter.ILoadDataUIRunnadle callback, String keyword, int type, int page) {
		NoticePresenter.getNoticeManagerList(callback, keyword, type, page);
	}

	@Override
	protected int getTotalPage(Object result) {
		return ((ManagerNoticePageBean) result).totalPage;
	}

	@Override
	protected List<ManagerNoticeInfoBean> getPageData(Object result) {
		return ((ManagerNoticePageBean) result).data;
	}

	@Override
	protected void bindItem(View convertView, ManagerNoticeInfoBean bean) {
		// This list keeps no read state, so the unread dot is passed as hidden.
		bindRow(convertView, bean.title, bean.departmentid, bean.created, bean.replycount, bean.istop == 1, false);
	}

	@Override
	protected void onRowClick(ManagerNoticeInfoBean bean) {
		Intent intent = new Intent(activity, ManagerNoticeDetailActivity.class);
		intent.putExtra("noticeId", bean.noticeid);
		// The detail screen reads this type and uses 1 when it is absent.
		intent.putExtra("type", type);
		activity.startActivity(intent);
	}

	/**
	 * 新发布的公告放在列表最前面
	 */
	public void addCommonNotice(ManagerNoticeInfoBean bean) {
		// The row goes in ahead of the loaded pages; pageNum does not change, so the next page
		// still appends after them.
		list.add(0, bean);
		adapter.notifyDataSetChanged();
	}
}
