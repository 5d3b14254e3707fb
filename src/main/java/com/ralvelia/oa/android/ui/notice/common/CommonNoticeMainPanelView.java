/*
 * Builds a notice panel with two tabs, each backed by a CommonNoticeDataPanelView: type 1 for
 * common notices and type 2 for vote notices. BasePanelManager swaps the chosen panel into the
 * content frame, and currView records which panel is showing. Search queries and reply ids are all
 * sent to currView. The common panel is created and shown in the constructor; the vote panel is
 * created on first selection and then reused. A search bar replaces the tab header while
 * searching, and the isSearch flag is passed along with every query.
 */
package com.ralvelia.oa.android.ui.notice.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.base.BaseActivity;
import com.ralvelia.oa.android.ui.base.BasePanelManager;

/**
 * 日常/议题/通知主页面
 */
public class CommonNoticeMainPanelView extends LinearLayout implements View.OnClickListener {

    private FrameLayout contentFrameLayout;

    private BasePanelManager basePanelManager;

    private BaseActivity acitity;

    private TextView commonNoticeTv;

    private TextView voteNoticeTv;

    /**
     * Panel for type 1 notices, created in the constructor and shown first.
     */
    private CommonNoticeDataPanelView commonNoticePanel;

    /**
     * Panel for type 2 notices; it stays null until the vote tab is first selected.
     */
    private CommonNoticeDataPanelView voteNoticePanel;

    /**
     * Always either commonNoticePanel or voteNoticePanel; every use casts it to
     * CommonNoticeDataPanelView.
     */
    private View currView;

    private LinearLayout btnTopLl;

    /**
     * 搜索调用view
     */
    private LinearLayout searchTopLl;

    private TextView searchTv;

    private EditText searchEt;

    private Button searchBtnDeleteBtn;

    private Button searchBack;

    /**
     * True while the search bar is showing; it is sent with each search call so the panel can tell
     * search mode from normal listing.
     */
    private boolean isSearch = false;

    /**
     * When isHome is true, the left title icon is shown and finishes the hosting activity;
     * otherwise it is hidden.
     */
    public CommonNoticeMainPanelView(BaseActivity acitity, boolean isHome) {

        super(acitity);
        this.acitity = acitity;

        // Inflated with attachToRoot true, so the findViewById calls below search this view's own
        // children.
        LayoutInflater.from(acitity).inflate(R.layout.notice_common_main_view, this, true);

        contentFrameLayout = (FrameLayout) findViewById(R.id.content_container);
        basePanelManager = new BasePanelManager();
        basePanelManager.setmContainer(contentFrameLayout);

        if (isHome) {
            View view = findViewById(R.id.body_title_left_iv);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonNoticeMainPanelView.this.acitity.finish();
                }

            });
        } else {
            findViewById(R.id.body_title_left_iv).setVisibility(View.GONE);
        }

        commonNoticeTv = (TextView) findViewById(R.id.common_notice_tv);
        voteNoticeTv = (TextView) findViewById(R.id.vote_notice_tv);

        btnTopLl = (LinearLayout) findViewById(R.id.default_top_ll);
        searchTopLl = (LinearLayout) findViewById(R.id.search_top_ll);
        searchTv = (TextView) findViewById(R.id.search_tv);
        searchEt = (EditText) findViewById(R.id.search_et);
        searchBtnDeleteBtn = (Button) findViewById(R.id.btn_search_delete);
        searchBack = (Button) findViewById(R.id.search_left_iv);

        final View searchBtn = findViewById(R.id.search_iv);

        searchBtn.setOnClickListener(this);
        commonNoticeTv.setOnClickListener(this);
        voteNoticeTv.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        searchBtnDeleteBtn.setOnClickListener(this);

        // The common panel is built at once and made current, so currView is never null after
        // construction.
        commonNoticePanel = new CommonNoticeDataPanelView(acitity, 1);//1日常通知 2投票公告
        currView = commonNoticePanel;
        basePanelManager.showWindow(commonNoticePanel);

        // Keeps the button label in step with the text: empty text hides the delete button and
        // shows "取消", and any text shows "搜索". searchTvAction depends on this label to choose
        // between closing the bar and searching.
        searchEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (text.length() == 0) {
                    searchBtnDeleteBtn.setVisibility(View.GONE);
                    searchTv.setText("取消");
                } else {
                    searchBtnDeleteBtn.setVisibility(View.VISIBLE);
                    searchTv.setText("搜索");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed (true). Other actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    ((CommonNoticeDataPanelView) currView).search(searchEt.getText().toString().trim(), isSearch);
                    return true;
                }
                return false;
            }
        });

        searchBack.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_notice_tv:
                showCommonNotice();
                break;
            case R.id.vote_notice_tv:
                showVoteNotice();
                break;
            case R.id.search_iv:
                showSearchTopView(true);
                break;
            case R.id.search_left_iv:
                // Clearing the text first makes the watcher reset the label to "取消" before the bar
                // is hidden.
                searchEt.setText("");
                showSearchTopView(false);
                break;
            case R.id.search_tv:
                searchTvAction();
                break;
            case R.id.btn_search_delete:
                searchEt.setText("");
                break;
        }
    }

    private void searchTvAction() {
        // The label reads "取消" only when the field is empty, so tapping it with no text closes the
        // bar, and with text runs a search.
        if (searchTv.getText().equals("取消")) {
            showSearchTopView(false);
        } else {
            ((CommonNoticeDataPanelView) currView).search(searchEt.getText().toString(), isSearch);
        }
    }

    /**
     * 显示搜索条
     *
     * @param isSearch false 为取消搜索
     */
    private void showSearchTopView(boolean isSearch) {
        if (isSearch) {
            btnTopLl.setVisibility(View.GONE);
            this.isSearch = true;
            searchTopLl.setVisibility(View.VISIBLE);
        } else {
            btnTopLl.setVisibility(View.VISIBLE);
            this.isSearch = false;
            searchTopLl.setVisibility(View.GONE);
        }
        ((CommonNoticeDataPanelView) currView).search("", this.isSearch);
    }

    private void showCommonNotice() {
        // Selecting the tab that is already showing does nothing; only the backgrounds tell the
        // tabs apart, because both text colors are set to white.
        if (currView == commonNoticePanel) return;
        commonNoticeTv.setBackgroundResource(R.drawable.case_text_line);
        voteNoticeTv.setBackgroundResource(R.drawable.vote_notice_tv_bg2);
        commonNoticeTv.setTextColor(acitity.getResources().getColor(R.color.white));
        voteNoticeTv.setTextColor(acitity.getResources().getColor(R.color.white));

        basePanelManager.showWindow(commonNoticePanel);
        currView = commonNoticePanel;
    }

    private void showVoteNotice() {
        // The null check comes first because voteNoticePanel does not exist until the first
        // selection, and currView cannot be equal to it before then.
        if (voteNoticePanel != null && currView == voteNoticePanel) return;

        commonNoticeTv.setBackgroundResource(R.drawable.common_notice_tv_bg2);
        voteNoticeTv.setBackgroundResource(R.drawable.case_text_line);
        commonNoticeTv.setTextColor(acitity.getResources().getColor(R.color.white));
        voteNoticeTv.setTextColor(acitity.getResources().getColor(R.color.white));

        // Created once and reused afterwards, so the vote list keeps its state when the user
        // switches between tabs.
        if (voteNoticePanel == null) {
            voteNoticePanel = new CommonNoticeDataPanelView(acitity, 2);//1日常通知 2投票公告
        }
        basePanelManager.showWindow(voteNoticePanel);
        currView = voteNoticePanel;
    }

    /**
     * Forwards only to the panel currently showing; if the vote tab is selected, the reply id goes
     * to the vote panel.
     */
    public void noticeAddReply(String id) {
        ((CommonNoticeDataPanelView) currView).noticeAddReply(id);
    }

}
