package com.ralvelia.oa.android.ui.notice.common;

import android.content.Intent;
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
import com.ralvelia.oa.android.model.notice.CommonNoticeBean;
import com.ralvelia.oa.android.model.notice.CommonNoticePageBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.NoticePresenter;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.base.BasePanelView;
import com.ralvelia.oa.android.util.FZXToast;
import com.ralvelia.oa.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的公告列表(type 1 日常公告，2 投票公告)：分页加载，滚到底部加载下一页
 */
public class CommonNoticeDataPanelView extends BasePanelView implements INetAsyncTask {

	private BaseActivity activity;

	private int type;

	private String keyword = "";

	private int pageNum = 1;

	private int totalPage = 1;

	private boolean isLoading;

	private List<CommonNoticeBean> list = new ArrayList<CommonNoticeBean>();

	private BaseAdapter adapter;

	public CommonNoticeDataPanelView(BaseActivity activity, int type) {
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
					convertView = CommonNoticeDataPanelView.this.activity.getLayoutInflater().inflate(R.layout.notice_list_item, null);
				}
				CommonNoticeBean bean = list.get(position);
				((TextView) convertView.findViewById(R.id.title_tv)).setText(bean.title);
				((TextView) convertView.findViewById(R.id.department_tv)).setText(bean.departmentid);
				((TextView) convertView.findViewById(R.id.time_tv)).setText(bean.created);
				((TextView) convertView.findViewById(R.id.reply_count_tv)).setText(StringUtil.getIntegerValue(bean.replycount) + "条回复");
				convertView.findViewById(R.id.top_tv).setVisibility(bean.realtop == 1 ? View.VISIBLE : View.GONE);
				convertView.findViewById(R.id.unread_iv).setVisibility(bean.status == 0 ? View.VISIBLE : View.GONE);
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				CommonNoticeBean bean = list.get(position);
				Intent intent = new Intent(CommonNoticeDataPanelView.this.activity,
						CommonNoticeDataPanelView.this.type == 1 ? CommonNoticeDetailActivity.class : VoteNoticeDetailActivity.class);
				intent.putExtra("noticeId", bean.noticeid);
				CommonNoticeDataPanelView.this.activity.startActivity(intent);
				bean.status = 1;
				adapter.notifyDataSetChanged();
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

	@Override
	public void start() {
		load(1);
	}

	private void load(final int page) {
		isLoading = true;
		NoticePresenter.searchNotice(new BasePresenter.ILoadDataUIRunnadle() {
			@Override
			public boolean onPreRun() {
				if (page == 1) {
					showLoadingView();
				}
				return false;
			}

			@Override
			public void onPostRun(Object... results) {
				hideLoadAndRetryView();
				isLoading = false;
				if (results == null || results[0] == null) {
					FZXToast.makeText(activity, "读取公告失败", Toast.LENGTH_SHORT).show();
					return;
				}
				CommonNoticePageBean pageBean = (CommonNoticePageBean) results[0];
				if (page == 1) {
					list.clear();
				}
				pageNum = page;
				totalPage = pageBean.totalPage;
				if (pageBean.data != null) {
					list.addAll(pageBean.data);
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
		list.clear();
		adapter.notifyDataSetChanged();
		totalPage = 1;
		if (isSearch && StringUtil.isNullString(keyword)) {
			return;
		}
		load(1);
	}

	/**
	 * 详情页回复成功后，该公告的回复数加一
	 */
	public void noticeAddReply(String noticeId) {
		for (CommonNoticeBean bean : list) {
			if (bean.noticeid.equals(noticeId)) {
				bean.replycount = (StringUtil.getIntegerValue(bean.replycount) + 1) + "";
				adapter.notifyDataSetChanged();
				break;
			}
		}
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
