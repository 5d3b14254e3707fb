/*
 * Holds a NoticeManagerPanelView as a child view and forwards head-image, top-background and
 * new-count changes to it. Its lifecycle and login hooks have empty bodies.
 */
package com.ralvelia.oa.android.ui.notice;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.ralvelia.oa.android.ui.MainActivity;
import com.ralvelia.oa.android.ui.base.BasePanelView;
import com.ralvelia.oa.android.ui.notice.manager.NoticeManagerPanelView;

public class NoticeMainPanel extends BasePanelView {
    
    /**
     * Created in the constructor and not reassigned in this class, so the null checks below pass
     * once construction finishes.
     */
    private NoticeManagerPanelView managerPanel; // 管理
    
    private MainActivity mainActivity;

    public NoticeMainPanel(MainActivity activity) {
        super(activity);
        managerPanel = new NoticeManagerPanelView(activity);
        mainActivity = new MainActivity();
        addView(managerPanel);
    }
    
    /**
     * 更改头像
     */
    public void changeUserHead(Bitmap photoBitmap){
        // A null bitmap is dropped here, so the manager panel never receives null from this
        // method.
        if(photoBitmap != null){
            managerPanel.changeUserHead(photoBitmap);
        }
    }
    
    /**
     * 改变顶部背景图片
     * @param drawable
     */
    public void changeTopBackground(BitmapDrawable drawable) {
        if(managerPanel != null){
            managerPanel.changeTopBackground(drawable);
        }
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
    
    /**
     * Forwards the id so the manager panel lowers the unread count matching it.
     */
    public void reduceNewCountInfo(String id){
        if(managerPanel != null){
            managerPanel.reduceNewCountInfo(id);
        }
    }
    
    public void addNewCountInfo(String id){
        if(managerPanel != null){
            managerPanel.addNewCountInfo(id);
        }
    }
}
