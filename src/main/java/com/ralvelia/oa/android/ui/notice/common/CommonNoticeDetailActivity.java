/*
 * Loads a common notice's detail through NoticePresenter and, when the notice carries enroll
 * options, shows them in a grid where each tap toggles enrollment for that option. load() stores
 * the fetched CommonNoticeDetailBean in the inherited bean field and calls initView().
 * initDifferentView() reads that bean to build the grid. A tap flips the option's ifenroll flag at
 * once, sends the new value to the server, and flips it back if the reply is not a true Boolean.
 */
package com.ralvelia.oa.android.ui.notice.common;

import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.adapter.notice.CommonNoticeEnrollAdapter;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.model.notice.CommonNoticeDetailBean;
import com.ralvelia.oa.android.model.notice.OfficeNoticeOptionsBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.NoticePresenter;
import com.ralvelia.oa.android.util.FZXToast;

public class CommonNoticeDetailActivity extends abstractNoticeDetailActivity implements INetAsyncTask {

    @Override
    protected void load() {
        // Fetches the detail for noticeId and hides the loading view once the call returns; a null
        // result leaves the page without content, and onFailUI does nothing.
        NoticePresenter.getCommonNoticeDetail(new BasePresenter.ILoadDataUIRunnadle() {

            @Override
            public boolean onPreRun() {
                showLoadingView();
                return false;
            }

            @Override
            public void onPostRun(Object... results) {

                hideLoadAndRetryView();

                if (results != null && results[0] != null) {
                    // The cast assumes the presenter puts a CommonNoticeDetailBean first in
                    // results.
                    bean = (CommonNoticeDetailBean) results[0];
                    initView();
                }

            }

            @Override
            public void onFailUI(Object... results) {

            }
        }, noticeId);

    }

    @Override
    protected void initDifferentView() {

        // A null bean or one of another type fails this check, so no enroll section is added.
        if (bean instanceof CommonNoticeDetailBean) {
            final CommonNoticeDetailBean cbean = (CommonNoticeDetailBean) bean;

            if (cbean.options != null && cbean.options.size() > 0) {

                // Making the ViewStub visible inflates its layout; the null check covers a lookup
                // that finds no stub, such as when it has already been inflated and replaced.
                ViewStub view = (ViewStub) headView.findViewById(R.id.notice_enroll_viewstup);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }

                // The grid lives in the stub's layout, so it can only be found after the stub
                // above has been inflated.
                GridView gridview = (GridView) headView.findViewById(R.id.gridView);
                optionAdapter = new CommonNoticeEnrollAdapter(cbean.options, this);

                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                        final OfficeNoticeOptionsBean optionBean = cbean.options.get(position);
                        // Optimistic toggle: 0 becomes 1 and any other value becomes 0, so an
                        // unenrolled option (0) is sent as 1 and redrawn as enrolled before the
                        // server answers.
                        optionBean.ifenroll = optionBean.ifenroll == 0 ? 1 : 0;
                        optionAdapter.notifyDataSetChanged();

                        NoticePresenter.commontNoticeEnroll(new BasePresenter.ILoadDataUIRunnadle() {

                            @Override
                            public boolean onPreRun() {
                                return false;
                            }

                            @Override
                            public void onPostRun(Object... results) {

                                // Any reply other than a true Boolean counts as failure, and the
                                // same toggle formula restores the previous value; for example, 1
                                // goes back to 0 and the grid is redrawn.
                                if (results == null || results[0] == null || !(Boolean) results[0]) {
                                    optionBean.ifenroll = optionBean.ifenroll == 0 ? 1 : 0;
                                    optionAdapter.notifyDataSetChanged();

                                    FZXToast.makeText(CommonNoticeDetailActivity.this, "操作失败", Toast.LENGTH_SHORT).show();

                                } else {

                                    // ifenroll already holds the new state here, so 1 selects the
                                    // enrolled message and 0 selects the cancelled one.
                                    if (optionBean.ifenroll == 1) {
                                        FZXToast.makeText(CommonNoticeDetailActivity.this, "报名\"" + optionBean.options + "\"成功",
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        FZXToast.makeText(CommonNoticeDetailActivity.this, "取消\"" + optionBean.options + "\"成功",
                                                Toast.LENGTH_SHORT).show();
                                    }

                                }

                            }

                            @Override
                            public void onFailUI(Object... results) {

                            }
                        },
                                noticeId,
                                optionBean.noticeOptionsId,
                                optionBean.ifenroll);

                    }
                });

                gridview.setAdapter(optionAdapter);

            }

        }

    }

}
