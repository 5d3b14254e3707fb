/*
 * Connects the paged list to NoticePresenter.searchNotice and reads CommonNoticePageBean results.
 * Each row shows the top tag from realtop and the unread dot from status. Tapping a row opens the
 * daily or vote detail screen according to type and marks the row read locally. noticeAddReply
 * lets a successful reply raise the visible count without a reload.
 */
package com.ralvelia.oa.android.ui.notice.common;

import android.content.Intent;
import android.view.View;

import com.ralvelia.oa.android.model.notice.CommonNoticeBean;
import com.ralvelia.oa.android.model.notice.CommonNoticePageBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.NoticePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.notice.NoticeDataPanelView;
import com.ralvelia.oa.android.util.StringUtil;

import java.util.List;

/**
 * 我的公告列表(type 1 日常公告，2 投票公告)：分页加载，滚到底部加载下一页
 */
public class CommonNoticeDataPanelView extends NoticeDataPanelView<CommonNoticeBean> {

	public CommonNoticeDataPanelView(BaseActivity activity, int type) {
		super(activity, type);
	}

	@Override
	protected void request(BasePresenter.ILoadDataUIRunnadle callback, String keyword, int type, int page) {
		NoticePresenter.searchNotice(callback, keyword, type, page);
	}

	@Override
	protected int getTotalPage(Object result) {
		return ((CommonNoticePageBean) result).totalPage;
	}

	@Override
	protected List<CommonNoticeBean> getPageData(Object result) {
		return ((CommonNoticePageBean) result).data;
	}

	@Override
	protected void bindItem(View convertView, CommonNoticeBean bean) {
		// realtop 1 shows the top tag and status 0 shows the unread dot.
		bindRow(convertView, bean.title, bean.departmentid, bean.created, bean.replycount, bean.realtop == 1, bean.status == 0);
	}

	@Override
	protected void onRowClick(CommonNoticeBean bean) {
		Intent intent = new Intent(activity, type == 1 ? CommonNoticeDetailActivity.class : VoteNoticeDetailActivity.class);
		intent.putExtra("noticeId", bean.noticeid);
		activity.startActivity(intent);
		// The row is marked read locally, so the dot disappears as soon as the detail screen
		// opens.
		bean.status = 1;
		adapter.notifyDataSetChanged();
	}

	/**
	 * 详情页回复成功后，该公告的回复数加一
	 */
	public void noticeAddReply(String noticeId) {
		for (CommonNoticeBean bean : list) {
			if (bean.noticeid.equals(noticeId)) {
				// replycount is stored as text, so it is parsed, incremented and written back: "3"
				// becomes "4". Only the first matching row changes.
				bean.replycount = (StringUtil.getIntegerValue(bean.replycount) + 1) + "";
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}
}
