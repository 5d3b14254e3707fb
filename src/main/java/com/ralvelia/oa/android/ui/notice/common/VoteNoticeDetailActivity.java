/*
 * Shows a vote notice loaded as a VoteNoticeDetailBean. Its options are drawn into a LinearLayout
 * either as selectable checkbox rows (votestatus 0) or as result rows with counts and progress
 * bars. Tapping a row adds or removes its option id in selectOptionIds; a "单选" option type allows
 * only one choice. Submitting sends those ids, and on success the counts are updated in the bean
 * and the list is rebuilt in result mode without reloading. The field sum links refreshVoteSum,
 * the percentages, and the progress bar maximum.
 */
package com.ralvelia.oa.android.ui.notice.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.notice.VoteNoticeDetailBean;
import com.ralvelia.oa.android.model.notice.VoteOptionBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.DownFilePresenter;
import com.ralvelia.oa.android.presenter.NoticePresenter;
import com.ralvelia.oa.android.util.CommonUtil;
import com.ralvelia.oa.android.util.FZXToast;
import com.ralvelia.oa.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票公告详情
 */
public class VoteNoticeDetailActivity extends abstractNoticeDetailActivity {

    /**
     * 是否显示投票结果
     */
    private boolean isShowResult;

    /**
     * 投票选择的id集合
     */
    private List<String> selectOptionIds;

    private LinearLayout voteOptionLl;

    /**
     * 选项内容
     */
    private TextView optionView;

    private Button button;
    private VoteNoticeDetailBean voteBean;

    private TextView optionTopView;

    /**
     * Checkbox views of the selectable rows, used to untick all of them when a single-choice
     * option is picked.
     */
    private List<ImageView> ckView;

    @Override
    protected void initDifferentView() {

        // Created before the early return, so later code always finds a list, even when there are
        // no options.
        selectOptionIds = new ArrayList<String>();
        voteBean = (VoteNoticeDetailBean) bean;
        if (voteBean.voteoptions == null || voteBean.voteoptions.size() <= 0) return;

        ViewStub view = (ViewStub) headView.findViewById(R.id.notice_options_value_viewstup);

        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }

        optionTopView = (TextView) headView.findViewById(R.id.vote_option_top_tv);

        // The header shows the option type and the participant count taken from the bean.
        optionTopView.setText(voteBean.optionstype + "投票(参与投票  " + voteBean.votecount + "人)");

        TextView lastTimeTv = (TextView) headView.findViewById(R.id.notice_option_time);

        // A null or empty deadline shows "无" in place of a time.
        if (StringUtil.isNullString(voteBean.lastOptionsTime)) {
            lastTimeTv.setText("(截止时间:无)");
        } else {
            lastTimeTv.setText("(截止时间:" + voteBean.lastOptionsTime + ")");
        }

        optionView = (TextView) headView.findViewById(R.id.vote_option_tv);
        voteOptionLl = (LinearLayout) headView.findViewById(R.id.vote_option_ll);
        button = (Button) headView.findViewById(R.id.button);

        // Status 0 means voting is open; any other value shows results, with the prompt and submit
        // button hidden.
        if (voteBean.votestatus == 0) {//0是投票中 1是投票结果

            isShowResult = false;

            optionView.setText("以下选项为" + voteBean.optionstype);
            // When the vote is closed, the submit button is hidden and a closed label is shown; no
            // submit listener is attached.
            if (voteBean.isCloseVote) {
                button.setVisibility(View.GONE);
                headView.findViewById(R.id.close_tv).setVisibility(View.VISIBLE);
            } else {
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View clicked) {

                        voteOptionSubmit();

                    }
                });
            }

        } else {
            isShowResult = true;
            optionView.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
        }

        initVoteOptionView();

    }

    private void initVoteOptionView() {

        // Clearing old rows, checkboxes and the selection lets this method run again after a
        // submit and start from nothing.
        if (ckView != null) ckView.clear();
        voteOptionLl.removeAllViews();
        selectOptionIds.clear();

        // The selection was just cleared, so sum is the plain total of counts; for example, counts
        // 3, 5 and 2 give 10.
        refreshVoteSum();

        int index = 0;
        // Top padding is 15dp and bottom padding is 10dp, both converted to pixels, while left and
        // right use 15 as raw pixels.
        int witch = CommonUtil.dip2px(this, 15);
        int paddingLeftAndRight = 15;

        int paddingTopAndBottom = CommonUtil.dip2px(this, 10);

        if (voteBean.voteoptions != null && voteBean.voteoptions.size() > 0) {

            for (VoteOptionBean option : voteBean.voteoptions) {

                View view = LayoutInflater.from(this).inflate(R.layout.notice_vote_option_adapter, null, false);

                final LinearLayout optionInfoLl = (LinearLayout) view.findViewById(R.id.vote_option_info_ll);

                // The row's tag holds the option id, which the click handler reads back.
                optionInfoLl.setTag(option.noticeOptionsId);

                ImageView checkbox = (ImageView) view.findViewById(R.id.checkbox_iv);
                TextView textView = (TextView) view.findViewById(R.id.option_tv);
                ImageView imageView = (ImageView) view.findViewById(R.id.option_iv);
                TextView resultTV = (TextView) view.findViewById(R.id.option_num_tv);
                ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.option_progress);
                LinearLayout optionResult = (LinearLayout) view.findViewById(R.id.option_result);

                // The checkbox tag stores a Boolean matching the drawn state, and the click
                // handler reads it to decide whether to untick or tick.
                if (option.select) {
                    checkbox.setImageDrawable(getResources().getDrawable(R.drawable.report_select_pressed));
                    checkbox.setTag(true);//标志选中
                } else {
                    checkbox.setImageDrawable(getResources().getDrawable(R.drawable.report_select_normal));
                    checkbox.setTag(false);//标志选中
                }

                textView.setText(option.options);

                if (option.url != null && option.url.trim().length() > 0) {
                    // An image is fetched at 40 by 40 only when the url has non-blank text.
                    DownFilePresenter.getURLImage(imageView, option.url, 40, 40, null);
                }

                if (isShowResult) {
                    optionResult.setVisibility(View.VISIBLE);
                    resultTV.setText(option.count + "票       " + option.percent);

                    // The bar fills count out of sum; with a sum of 10, an option with 3 votes is
                    // filled to 3/10.
                    progressBar.setMax(sum);
                    progressBar.setProgress(option.count);

                    // Five drawables are used in turn by result-row index: rows 0 to 4 each get
                    // their own, and row 5 starts again with the first.
                    if (index % 5 == 0) {
                        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_drawble));
                    } else if (index % 5 == 1) {
                        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_drawble2));
                    } else if (index % 5 == 2) {
                        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_drawble3));
                    } else if (index % 5 == 3) {
                        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_drawble4));
                    } else if (index % 5 == 4) {
                        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_drawble5));
                    }
                    index++;
                } else {
                    // The list is created on the first selectable row; in result mode it stays
                    // null.
                    if (ckView == null) {
                        ckView = new ArrayList<ImageView>();
                    }
                    ckView.add(checkbox);

                    optionResult.setVisibility(View.GONE);

                    optionInfoLl.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            // The listener is set on the row, so the view passed in is the row:
                            // its tag is the option id, and the checkbox is found inside it.
                            String data = (String) view.getTag();

                            ImageView checkbox = (ImageView) view.findViewById(R.id.checkbox_iv);

                            // A ticked row is unticked and its id removed.
                            if ((Boolean) checkbox.getTag()) {
                                checkbox.setImageDrawable(getResources().getDrawable(R.drawable.report_select_normal));
                                checkbox.setTag(false);//标志选中
                                selectOptionIds.remove(data);
                            } else {
                                // Single choice clears every id and checkbox before ticking this
                                // one; for example, with A ticked, tapping B leaves [B]. In
                                // multi-choice mode the other rows are left as they are.
                                if (voteBean.optionstype.equals("单选")) {//单选 toggle 按钮
                                    selectOptionIds.clear();
                                    for (ImageView item : ckView) {
                                        item.setImageDrawable(getResources().getDrawable(R.drawable.report_select_normal));
                                        item.setTag(false);
                                    }
                                    checkbox.setImageDrawable(getResources().getDrawable(R.drawable.report_select_pressed));
                                    checkbox.setTag(true);//标志选中

                                } else {
                                    checkbox.setImageDrawable(getResources().getDrawable(R.drawable.report_select_pressed));
                                    checkbox.setTag(true);//标志选中

                                }
                                selectOptionIds.add(data);
                            }
                        }
                    });
                }

                optionInfoLl.setPadding(paddingLeftAndRight, witch, paddingLeftAndRight, paddingTopAndBottom);

                voteOptionLl.addView(view);

            }

        }

    }

    /**
     * 提交投票选项
     */
    private void voteOptionSubmit() {

        // With nothing selected, a toast is shown and no request is sent.
        if (selectOptionIds == null || selectOptionIds.size() == 0) {
            FZXToast.makeText(VoteNoticeDetailActivity.this, "请选择投票选项", Toast.LENGTH_SHORT).show();
            return;
        }

        NoticePresenter.voteOptionSubmit(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                showAlertDialog("正在投票");
                return false;
            }

            @Override
            public void onPostRun(Object... results) {

                hideAlertDialog();

                // Only a true Boolean first in results counts as success.
                if (results != null && results[0] != null && (Boolean) results[0]) {

                    FZXToast.makeText(VoteNoticeDetailActivity.this, "投票成功!", Toast.LENGTH_SHORT).show();

                    button.setVisibility(View.GONE);
                    optionView.setVisibility(View.GONE);

                    // The order matters. refresuVoteResult needs selectOptionIds still filled to
                    // add the new votes. isShowResult must be true before the rebuild so rows draw
                    // as results, and initVoteOptionView clears the selection only after that.
                    refresuVoteResult();

                    isShowResult = true;
                    initVoteOptionView();//重新刷新列表  显示投票结果

                    // Adds 1 to the bean's votecount for display only; the bean value itself is
                    // not changed.
                    updateVoteCount();

                } else {
                    FZXToast.makeText(VoteNoticeDetailActivity.this, "投票失败!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailUI(Object... results) {

            }
        }, noticeId, selectOptionIds);

    }

    /**
     * 投票成功后 刷新投票人数
     */
    private void updateVoteCount() {
        optionTopView.setText(voteBean.optionstype + "投票(参与投票  " + (voteBean.votecount + 1) + "人)");
    }

    /**
     * Total votes, shared between the progress bar maximum and the percentage calculation.
     */
    int sum = 0;

    private void refreshVoteSum() {

        sum = 0;

        for (VoteOptionBean item : voteBean.voteoptions) {
            sum = sum + item.count;
        }
        // Adds the ids chosen but not yet counted, so before a submit is applied sum already
        // includes the new votes; for example, counts 3, 5 and 2 with one option selected give 11.
        sum = sum + selectOptionIds.size();

    }

    /**
     * 刷新投票次数
     */
    private void refresuVoteResult() {

        // sum is taken before the counts are raised, and it already includes the selection, so it
        // equals the new total. Voting for the option with 5 gives that option 6 out of 11.
        refreshVoteSum();

        for (VoteOptionBean item : voteBean.voteoptions) {
            if (selectOptionIds.contains(item.noticeOptionsId)) {
                item.count++;
                item.select = true;
            }
            // The percentage comes from StringUtil.dividePercent of count over sum with scale 2,
            // as a double followed by "%".
            item.percent = StringUtil.dividePercent(item.count + "", sum + "", 2).doubleValue() + "%";
        }
        selectOptionIds.clear();

    }

    @Override
    protected void load() {

        // Same flow as the common notice load, except that a null result shows a failure toast.
        NoticePresenter.getVoteNoticeDetail(new BasePresenter.ILoadDataUIRunnadle() {

            @Override
            public boolean onPreRun() {
                showLoadingView();
                return false;
            }

            @Override
            public void onPostRun(Object... results) {

                hideLoadAndRetryView();

                if (results != null && results[0] != null) {
                    // The cast assumes the presenter puts a VoteNoticeDetailBean first in results.
                    bean = (VoteNoticeDetailBean) results[0];
                    initView();
                } else {
                    FZXToast.makeText(VoteNoticeDetailActivity.this, "读取公告失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailUI(Object... results) {

            }
        }, noticeId);

    }

}
