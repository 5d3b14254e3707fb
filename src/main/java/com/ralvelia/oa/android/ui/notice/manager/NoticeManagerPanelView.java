/*
 * Builds the notice management tab. It inflates the header layout, places a
 * ManagerNoticeMainPanelView in the manager container, and at once requests the user's top info to
 * load the background and avatar images. changeUserHead and changeTopBackground let the host swap
 * those images directly. onActivityResult_2 takes publish results and passes the returned notice
 * to the manager panel; all other results go to the base class.
 */
package com.ralvelia.oa.android.ui.notice.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.model.NoticeTopInfo;
import com.ralvelia.oa.android.model.notice.ManagerNoticeInfoBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.presenter.DownFilePresenter;
import com.ralvelia.oa.android.presenter.UserManagePresenter;
import com.ralvelia.oa.android.ui.MainActivity;
import com.ralvelia.oa.android.ui.base.BasePanelView;
import com.ralvelia.oa.android.util.StringUtil;

/**
 * 公告管理面板：顶部的背景和头像，下面是公告管理列表
 */
public class NoticeManagerPanelView extends BasePanelView {

    private ManagerNoticeMainPanelView managerPanel;

    private ImageView topBgIv;

    private ImageView userHeadIv;

    public NoticeManagerPanelView(MainActivity activity) {
        super(activity);
        addView(activity.getLayoutInflater().inflate(R.layout.notice_manager_panel_view, null));
        topBgIv = (ImageView) findViewById(R.id.top_bg);
        userHeadIv = (ImageView) findViewById(R.id.user_head_iv);
        managerPanel = new ManagerNoticeMainPanelView(activity, false);
        ((android.view.ViewGroup) findViewById(R.id.manager_container)).addView(managerPanel);
        // Runs during construction, so the images start loading as soon as the panel is created.
        loadTopInfo();
    }

    /**
     * 顶部的背景和头像: the ones the server keeps for the user
     */
    private void loadTopInfo() {
        UserManagePresenter.getTopInfo(new BasePresenter.ILoadDataUIRunnadle() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... objs) {
                NoticeTopInfo info = (NoticeTopInfo) objs[0];
                // With no info, the layout's default images stay in place.
                if (info == null) {
                    return;
                }
                if (!StringUtil.isNullString(info.definedImage)) {
                    // The background is requested at screen width and at the layout height of its
                    // parent, so it fits the header area.
                    DownFilePresenter.getURLImage(topBgIv, info.definedImage,
                            getResources().getDisplayMetrics().widthPixels, ((View) topBgIv.getParent()).getLayoutParams().height, null);
                }
                if (!StringUtil.isNullString(info.headUrl)) {
                    // The avatar is requested at the view's layout width and height, and the image
                    // currently shown is passed along.
                    DownFilePresenter.getURLImage(null, userHeadIv, info.headUrl, userHeadIv.getLayoutParams().width,
                            userHeadIv.getLayoutParams().height, userHeadIv.getDrawable(), true);
                }
            }

            @Override
            public void onFailUI(Object... objs) {
            }
        });
    }

    public void changeUserHead(Bitmap photoBitmap) {
        // Shows the bitmap immediately; nothing is sent to the server here.
        userHeadIv.setImageBitmap(photoBitmap);
    }

    public void changeTopBackground(BitmapDrawable drawable) {
        topBgIv.setImageDrawable(drawable);
    }

    /**
     * 公告面板没有按条目的新消息角标
     */
    public void addNewCountInfo(String key) {
    }

    public void reduceNewCountInfo(String key) {
    }

    /**
     * 发布公告后(请求码 1 日常公告，2 投票公告)把新公告加到管理列表的最前面
     */
    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        // A cancelled publish, or a result without a notice extra, goes to the base class.
        if (resultCode == Activity.RESULT_OK && data != null && data.getSerializableExtra("notice") != null) {
            ManagerNoticeInfoBean bean = (ManagerNoticeInfoBean) data.getSerializableExtra("notice");
            if (requestCode == 1) {
                managerPanel.addCommonNotice(bean);
                return true;
            } else if (requestCode == 2) {
                managerPanel.addVoteNotice(bean);
                return true;
            }
        }
        // Request codes other than 1 and 2 also end up here, even when they carry a notice.
        return super.onActivityResult_2(requestCode, resultCode, data);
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
