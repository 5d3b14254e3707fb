/*
 * Base class for screens that wraps each subclass's content view in a shared layout with a title
 * bar and a loading overlay. onCreate calls setFullScreen, init and resetView in that order, then
 * records the activity. The shared static lists and currentActivity let static helpers act across
 * activities. These helpers finish batches of screens, react to network changes and show the login
 * warning. Network tasks pass through a LoadAndRetryController, whose callbacks come back to the
 * overlay methods here. A task whose start reports no network is kept and restarted when
 * doAsyncTaskWhenNetConnect runs.
 */
package com.ralvelia.oa.android.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.anim.ViewAnimDecorator;
import com.ralvelia.oa.android.app.AppObserver;
import com.ralvelia.oa.android.app.IActivityAppObserver;
import com.ralvelia.oa.android.app.IActivityObserver;
import com.ralvelia.oa.android.app.IAppContextObservable;
import com.ralvelia.oa.android.app.ITitleBar;
import com.ralvelia.oa.android.app.Observer;
import com.ralvelia.oa.android.app.net.ILoadAndRetryController;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.app.net.INetViewBuilder;
import com.ralvelia.oa.android.app.net.LoadAndRetryController;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.db.DataHelper;
import com.ralvelia.oa.android.ui.LoginActivity;
import com.ralvelia.oa.android.ui.MainActivity;
import com.ralvelia.oa.android.ui.SplashActivity;
import com.ralvelia.oa.android.util.CommonUtil;
import com.ralvelia.oa.android.util.StringUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity基类
 *
 */
public abstract class BaseActivity extends Activity implements ITitleBar, Observer, ILoadAndRetryController, IAppContextObservable {
    /**
     * Observer that this activity registers with itself in init; released in onDestroy.
     */
    private AppObserver appObserver;
    /**
     * Holds IActivityObserver instances added through registerContextObservable, which receive the
     * onResume and onActivityResult dispatches.
     */
    private IActivityAppObserver iActivityappObserver;
    private FrameLayout contentFrameLayout;
    /**
     * Created in resetView, so tryStartNetTack and the overlay methods need onCreate to have
     * finished first.
     */
    private LoadAndRetryController mLoadAndRetryController;
    private View loadingView;
    private View mProgress;
    private Dialog waittingDialog;
    private Dialog alertDialog;
    private Dialog netDialog;
    private View headerView;

    private LinearLayout header_bar;

    // 所有的Activity集（包含正在执行和已执行的ACTIVITY）
    public static LinkedList<Activity> sAllActivitys = new LinkedList<Activity>();
    // 当前的，可能正在执行的Activity集
    public static LinkedList<Activity> sCurrentActivitys = new LinkedList<Activity>();

    private Button mLeftIv, mRightBt;
    private TextView mTitleTV;
    private ViewGroup mRightFL;
    private ViewGroup mTitleCenterLay;

    private INetAsyncTask netAsyncTask;
    /**
     * Result of the last tryStartNetTack, also set to false when the network-error dialog is
     * requested; doAsyncTaskWhenNetConnect retries the stored task only while it is false.
     */
    private boolean beforAsyncTaskNetIsConnet = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature in setFullScreen must run before setContentView in resetView, and
        // init must create the observers before resetView and onResume use them, so this order is
        // required.
        beforAsyncTaskNetIsConnet = true;
        // Set before any other setup so the static network handlers act on the newest activity;
        // onResume sets it again when an activity comes back to the front.
        BaseActivity.currentActivity = this;
        // 全屏
        setFullScreen();
        // 初始化框
        init();
        // 重置样式
        resetView(savedInstanceState);
        // 放到所有的Activity集中
        sAllActivitys.add(this);

        initSystemBarColor();
    }

    private void initSystemBarColor() {
        int sdkInt = Build.VERSION.SDK_INT;
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 子类可以覆盖此方法<br>
     * 支持全屏幕
     */
    protected void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Registers this activity with a new AppObserver, then immediately dispatches a login-state
     * change through initBoardcastReceiver.
     */
    protected void init() {
        appObserver = new AppObserver();
        appObserver.registerObserver(this);
        iActivityappObserver = new IActivityAppObserver();
        initBoardcastReceiver();
    }

    private int getStatusBarHeight() {
        Resources resources = getResources();
        // Looks up the platform's status_bar_height dimension by name and returns it converted to
        // pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    protected void resetView(Bundle savedInstanceState) {
        // 具体要显示的内容 addview
        View contentView;
        // 设置基本的布局
        setContentView(getLayoutInflater().inflate(R.layout.base_activity, null));

        // 动态的组件视图容器 指定id
        contentFrameLayout = (FrameLayout) findViewById(R.id.activity_content_lay);
        // 具体要显示的内容
        contentView = newContentView(savedInstanceState);
        // Content is added first and the loading overlay afterwards, so the overlay draws above
        // the content in the FrameLayout.
        if (contentView != null) {
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                            INPUT_METHOD_SERVICE);
                    // Any touch on the content hides the soft keyboard if the input method is
                    // active. Returning false leaves the event to the views underneath.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return false;
                }
            });
            contentFrameLayout.addView(contentView);
        }

        loadingView = LayoutInflater.from(this).inflate(R.layout.common_waitting_loading_dialog, null);
        mProgress = loadingView.findViewById(R.id.load_and_retry_loading_v);
        @SuppressWarnings("deprecation")
        RelativeLayout.LayoutParams loadAndRetryLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        contentFrameLayout.addView(loadingView, loadAndRetryLayoutParams);

        // 按钮视图容器
        headerView = findViewById(R.id.header_lay);
        View view = LayoutInflater.from(this).inflate(R.layout.header, null);
        // header_bar comes from a separately inflated header layout that is not attached to this
        // window; getHeader_bar returns that view.
        header_bar = (LinearLayout) view.findViewById(R.id.header_bar);

        mTitleCenterLay = (ViewGroup) findViewById(R.id.body_title_center_lay);

        mLeftIv = (Button) findViewById(R.id.body_title_left_iv);
        mRightFL = (ViewGroup) findViewById(R.id.body_title_right_fl);
        mRightBt = (Button) findViewById(R.id.body_title_right_btn);
        mTitleTV = (TextView) findViewById(R.id.body_title);

        mLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 设置标题
        String title = getContentTitle();
        if (!TextUtils.isEmpty(title)) {
            // 设置标题
            mTitleTV.setText(title);
        }

        // The controller calls back into these three methods, so subclasses change the loading,
        // hide and network-error behaviour by overriding onShowLoadingView, onHideLoadAndRetryView
        // or onDispatchErrorNetWorkView.
        mLoadAndRetryController = new LoadAndRetryController(this, new INetViewBuilder() {

            @Override
            public void onShowLoadingView() {
                BaseActivity.this.onShowLoadingView();
            }

            @Override
            public void onHideLoadAndRetryView(int favoriteNum) {
                BaseActivity.this.onHideLoadAndRetryView(favoriteNum);
            }

            @Override
            public void onErrorNetWorkView() {
                // 弹出网络连接失败对话框
                BaseActivity.this.onDispatchErrorNetWorkView();
            }
        });

        // Runs last because it needs every title-bar view found above.
        resetTitleBar();
    }

    /**
     * 提供子类调用的方法
     */
    @Override
    public void resetTitleBar() {
        // 重置中间内容
        mTitleCenterLay.removeAllViews();
        // removeAllViews detaches mTitleTV even after setTitleView replaced it, so re-adding it
        // here does not fail on an existing parent.
        mTitleCenterLay.addView(mTitleTV);

        // 重置右边
        setRightButtonEnabled(false);
        setRightButton("", 0);

        // With the back button disabled, the left button loses its background and tag and becomes
        // invisible. The right area is always hidden and its text cleared.
        if (isTitleBackBtnEnabled()) {
            setLeftButtonEnabled(true);
        } else {
            setLeftButton("", 0);
            setLeftButtonEnabled(false);

            mLeftIv.setTag(null);
        }
    }

    public LinearLayout getHeader_bar() {
        return header_bar;
    }

    /**
     * 广播接收
     */
    public void initBoardcastReceiver() {
        // 登陆状态改变
        dispatchLoginStateChange();
    }

    @Override
    public void registerContextObservable(IActivityObserver iAppObserver) {
        iActivityappObserver.registerObserver(iAppObserver);
    }

    @Override
    public void unregisterContextObservable(IActivityObserver iAppObserver) {
        iActivityappObserver.unregisterObserver(iAppObserver);
    }

    public void setAcitvityResult(Intent data, int resultCode) {
        setResult(resultCode, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        dispatchActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns whatever the observer dispatch reports; onActivityResult forwards here without
     * calling super.
     */
    public boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        return iActivityappObserver.dispatchonActivityResult(requestCode, resultCode, data);
    }

    public void dispatchLoginStateChange() {
        // 登陆状态已改变
        appObserver.dispatchLoginStateChange();
    }

    /**
     * 设置标题视图
     *
     * @param titleView
     */
    public void setTitleView(View titleView) {
        // Only a view without a parent is accepted, because adding a view that already has one
        // throws IllegalStateException. Otherwise the call does nothing.
        if (titleView != null && titleView.getParent() == null) {

            mTitleCenterLay.removeAllViews();
            mTitleCenterLay.addView(titleView);
        }
    }

    public TextView getTitleView() {
        return mTitleTV;
    }

    public void setTitleContent(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTitleTV.setText(text);
            mTitleTV.setGravity(Gravity.CENTER);
            mTitleTV.setIncludeFontPadding(false);
        }
    }

    public void setLeftButton(String text, int resId) {
        // Any resId of 0 or below clears the background. The tag is reset in both cases.
        if (resId > 0) {
            mLeftIv.setBackgroundResource(resId);
        } else {
            mLeftIv.setBackgroundResource(0);
        }

        mLeftIv.setTag(null); // 重置监听
    }


    /**
     * 设置右边视图
     *
     * @param rightView
     */
    public void setRightView(View rightView) {
        if (rightView != null && rightView.getParent() == null) {

            mRightFL.removeAllViews();
            mRightFL.addView(rightView);
        }
    }

    public void setRightButton(String text, int resId) {
        mRightBt.setText(text);
        // A resId of 0 keeps the previous background, so resetTitleBar's setRightButton("", 0)
        // clears only the text.
        if (resId != 0) {
            mRightBt.setBackgroundResource(resId);
        }
    }

    public void setRigthButtonOnClickListen(View.OnClickListener listen) {
        mRightBt.setOnClickListener(listen);
    }

    public void setLeftButtonEnabled(boolean bol) {
        // INVISIBLE, unlike GONE, keeps the button's layout space.
        if (bol) {
            mLeftIv.setVisibility(View.VISIBLE);
        } else {
            mLeftIv.setVisibility(View.INVISIBLE);
        }
    }

    public void setRightButtonEnabled(boolean bol) {
        if (bol) {
            mRightFL.setVisibility(View.VISIBLE);
        } else {
            mRightFL.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 提供子类调用的方法
     */
    protected void dissHeaderView() {
        headerView.setVisibility(View.GONE);
    }

    protected void showHeaderView() {
        headerView.setVisibility(View.VISIBLE);
    }

    protected void onHideLoadAndRetryView(int favoriteNum) {
        // Stops the frame animation only if the progress image currently holds an
        // AnimationDrawable, then hides the overlay.
        Drawable mobile = ((ImageView) mProgress).getDrawable();
        if (mobile != null && mobile instanceof AnimationDrawable) {
            ((AnimationDrawable) mobile).stop();
        }
        ViewAnimDecorator.hideView(loadingView);
    }

    protected void onShowLoadingView() {
        // Each show loads a fresh loading_anim drawable, sets it on the progress image and starts
        // it before fading the overlay in.
        AnimationDrawable loadingAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_anim);
        ((ImageView) mProgress).setImageDrawable(loadingAnim);
        loadingAnim.start();
        ViewAnimDecorator.showView(loadingView, false);
    }

    // ----网络请求AsyncTask管理----
    @Override
    public boolean tryStartNetTack(INetAsyncTask task) {
        // The task is kept even when it does not start, so doAsyncTaskWhenNetConnect can retry it.
        this.netAsyncTask = task;
        beforAsyncTaskNetIsConnet = mLoadAndRetryController.tryStartNetTack(task);
        return beforAsyncTaskNetIsConnet;
    }

    @Override
    public void dispatchNetworkChange(boolean isAvailable) {
        mLoadAndRetryController.dispatchNetworkChange(isAvailable);
    }

    @Override
    public void showLoadingView() {
        mLoadAndRetryController.showLoadingView();
    }

    @Override
    public void hideLoadAndRetryView() {
        mLoadAndRetryController.hideLoadAndRetryView();
    }

    public void gotoSettingActivity() {
        LoadAndRetryController.gotoSettingActivity(this);
    }

    /**
     * 当网络连接失败时，弹出对话框重连到设置对话框
     */
    public void onDispatchErrorNetWorkView() {
        dispatchErrorNetWorkView();
    }

    /**
     * 当网络连接失败时，弹出对话框重连到设置对话框
     */
    @Override
    public void dispatchErrorNetWorkView() {
        try {
            // Marks the last start as failed so the next doAsyncTaskWhenNetConnect retries the
            // stored task.
            beforAsyncTaskNetIsConnet = false;
            // After the first call, the same dialog is reused: it is shown again only if it is
            // hidden, and an already visible one is left alone.
            if (netDialog != null) {
                if (netDialog.isShowing()) {
                    return;
                }

                netDialog.show();
                return;
            }

            // The confirm button opens the system Settings screen. The built dialog is kept in
            // netDialog for later failures.
            netDialog = CommonUtil.comRecordDialog(this, new CommonUtil.ConfirmListener() {

                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    startActivity(intent);

                }
            }, null, "网络连接失败!", "设置连接", "取消");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ----页面跳转可返回点击处理---
    public static void startAddActivity(Activity currentActivity, Intent intent) {
        currentActivity.startActivity(intent);
        // Records the activity doing the starting, not the new one, so endCurrentActivity later
        // finishes every screen that started another this way.
        sCurrentActivitys.add(currentActivity);
    }

    public void startAddActivityForResult(BaseActivity currentActivity, Intent intent, int resultKey) {
        currentActivity.startActivityForResult(intent, resultKey);
        sCurrentActivitys.add(currentActivity);
    }

    /**
     * 结束当前可能的连列Activity,(即点返回键，直接返回到第一个可能的Activity,终结并清空所有的当前Activity)
     */
    public static void endCurrentActivity() {
        // Finishes each recorded activity in insertion order, then empties the list.
        Iterator itc = sCurrentActivitys.iterator();
        Activity at;
        while (itc.hasNext()) {
            at = (Activity) itc.next();
            at.finish();
        }
        sCurrentActivitys.clear();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        // Back presses go to backKeyCallBack after the default handling; false is returned for
        // every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backKeyCallBack();
        }
        return false;
    }

    /**
     * 返回键的后续处理,默认为关闭Activity,可在子Activity中重写
     */
    protected void backKeyCallBack() {
        finish();
    }

    @Override
    public void finish() {
        // MainActivity, LoginActivity and SplashActivity always finish directly. Other screens
        // check first whether they would leave the app's task empty.
        if (this instanceof MainActivity || this instanceof LoginActivity || this instanceof SplashActivity) {
            super.finish();
        } else {
            //判断当前app在不在前台
            boolean isForeground = isAppOnForeground();
            if (isForeground) {
                super.finish();
            } else {
                //如果存有用户uuid，则找回mainActivity
                String uuid = SessionManager.getInstance().loadUserUUID();
                // If a user UUID is stored, MainActivity is opened before finishing so the user is
                // not left outside the app. For example, a screen that is alone in its task gets
                // numActivities 1 and is not in the foreground, so MainActivity starts.
                if (!StringUtil.isNullString(uuid)) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                }
                super.finish();
            }
        }
    }

    /**
     * 检查app是否在前台
     *
     * @return boolean
     */
    private boolean isAppOnForeground() {
        // 取最上层的运行任务
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        String packageName = getPackageName();
        // Inspects only the single topmost task. It counts as foreground only if that task's top
        // activity belongs to this package and the task holds more than one activity.
        List<ActivityManager.RunningTaskInfo> appProcesses = activityManager.getRunningTasks(1);
        if (appProcesses.isEmpty()) {
            return false;
        } else {
            for (ActivityManager.RunningTaskInfo appProcess : appProcesses) {
                if (appProcess.topActivity.getPackageName().equals(packageName)
                        && appProcess.numActivities > 1) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 退出系统时调用的方法
     */
    public void exitApp() {
        // Finishes every activity ever recorded in onCreate and not yet destroyed, then clears the
        // list.
        Iterator itc = sAllActivitys.iterator();
        Activity at;
        while (itc.hasNext()) {
            at = (Activity) itc.next();
            at.finish();
        }
        sAllActivitys.clear();
    }

    /**
     * 退出当前登录用户时调用的方法
     */
    public void exitLogin() {
        // Same steps as exitApp: every recorded activity is finished and the list cleared.
        Iterator itc = sAllActivitys.iterator();
        Activity at;
        while (itc.hasNext()) {
            at = (Activity) itc.next();
            at.finish();
        }
        sAllActivitys.clear();
    }

    // 帐号是否已在别处登录
    public static boolean isOtherLogin = false;
    /**
     * The activity most recently created or resumed, used by the static network handlers and the
     * other-login dialog; cleared in onDestroy only by that activity itself.
     */
    public static BaseActivity currentActivity = null;

    @Override
    protected void onResume() {
        super.onResume();
        BaseActivity.currentActivity = this;
        dispatchOnResume();
        //如果在别处登录，提示框,则直接转跳到登录界面
        if (isOtherLogin) {
            // isOtherLogin stays true until the dialog's button is clicked, so every resume before
            // that shows the reminder again. The click clears the flag and starts LoginActivity in
            // a new, cleared task, which removes the existing screens.
            CommonUtil.commonRemindDialog(currentActivity, "登录提醒", "您在帐号已在别处登录，如非您本人操作，则密码可能已经泄露，请及时修改！", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //首先将登录提示框标志位重置
                    isOtherLogin = false;
                    Intent intent = new Intent(currentActivity, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    currentActivity.startActivity(intent);
                }
            });
        }
    }

    public void dispatchOnResume() {
        iActivityappObserver.dispatchonResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appObserver.release();
        iActivityappObserver.release();
        // 所有的Activity当中移除
        sAllActivitys.remove(this);
        sCurrentActivitys.remove(this);
        // Another activity may already have become current, so only a self-reference is cleared.
        if (currentActivity == this) {
            currentActivity = null;
        }
        // Pairs with the single getHelper acquisition so each activity releases the shared helper
        // once.
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    public void showWaittingDialog() {
        // A new dialog is created only when none is showing, so dissWaittingDialog reaches the
        // visible one.
        if (waittingDialog == null || !waittingDialog.isShowing()) {
            waittingDialog = CommonUtil.commonAnimDialog(this);
        }
        // Shows the dialog only when it is not already visible, so repeated calls do not stack
        // visible dialogs.
        if ((waittingDialog != null) && (!waittingDialog.isShowing())) {
            waittingDialog.show();
        }
    }

    public void dissWaittingDialog() {
        if ((waittingDialog != null) && (waittingDialog.isShowing())) {
            waittingDialog.dismiss();
        }
    }

    public void showAlertDialog(String des) {
        // Every call builds a new dialog and overwrites the field, so hideAlertDialog dismisses
        // only the most recent one.
        alertDialog = new Dialog(this, R.style.Theme_dialog);
        alertDialog.setCanceledOnTouchOutside(false); // 设置点击屏幕Dialog不消失
        LayoutInflater inflater = getLayoutInflater();
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.alter, null);
        TextView content_TV = (TextView) view.findViewById(R.id.content_tv);
        content_TV.setText(des);
        // 创建对话框
        alertDialog.setContentView(view);

        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        Animation formMyselfAnimation = AnimationUtils.loadAnimation(this, R.anim.runing);
        ((ImageView) view.findViewById(R.id.alert_run)).setAnimation(formMyselfAnimation);
        formMyselfAnimation.start();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // 设置宽度
        params.width = this.getWindowManager().getDefaultDisplay().getWidth() - 60;
        alertDialog.show();
    }

    public void hideAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /**
     * 当网络连接成功后进行异步任务
     */
    public static void doAsyncTaskWhenNetConnect() {
        // Static entry point; it acts on the activity in front and returns when there is none.
        BaseActivity mainActivity = BaseActivity.currentActivity;
        if (mainActivity == null)
            return;
        try {
            // Closes the network-error dialog of the front activity before any retry.
            if (mainActivity.netDialog != null) {
                if (mainActivity.netDialog.isShowing())
                    mainActivity.netDialog.dismiss();
            }

            // For example, if the last start returned false and a task is stored, the task is
            // started again and the flag takes the new result.
            if (!mainActivity.beforAsyncTaskNetIsConnet && null != mainActivity.netAsyncTask) {
                mainActivity.tryStartNetTack(mainActivity.netAsyncTask);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络断开进行的操作
     */
    public static void doWhenNetClose() {
        BaseActivity mainActivity = BaseActivity.currentActivity;
        if (mainActivity == null)
            return;
        // Hides the loading overlay of the front activity and then asks for the network-error
        // dialog.
        mainActivity.hideLoadAndRetryView();
        mainActivity.onDispatchErrorNetWorkView();

    }
    // ----采用数据库框架方法----------

    private DataHelper databaseHelper = null;

    protected DataHelper getHelper() {
        // Fetched lazily once per activity and released in onDestroy.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DataHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Subclasses return their page view; a null result leaves only the loading overlay in the
     * content frame.
     */
    protected abstract View newContentView(Bundle savedInstanceState);

    protected String getContentTitle() {
        return "";
    }

    /**
     * 是否显示Header的返回按钮，默认显示
     *
     * @return F:不显示,T:显示
     */
    protected boolean isTitleBackBtnEnabled() {
        return true;
    }
}
