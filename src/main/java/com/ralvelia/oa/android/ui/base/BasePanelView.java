/*
 * Base frame layout for panels whose lifecycle follows window attachment. On attach it runs
 * onCreate once, but only if the view is shown, and then registers itself as an observer. On
 * detach it runs onDestroy, removes those registrations and releases what it holds. Each panel
 * registers with its nearest BasePanelView ancestor, or with the Context when there is no such
 * ancestor, so nested panels form a tree; activity results and resume calls are passed down
 * through each node's IActivityAppObserver. A LoadAndRetryController drives a loading overlay that
 * is inflated first and kept as the last child.
 */
package com.ralvelia.oa.android.ui.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.anim.ViewAnimDecorator;
import com.ralvelia.oa.android.app.AppObserver;
import com.ralvelia.oa.android.app.IActivityAppObserver;
import com.ralvelia.oa.android.app.IActivityObserver;
import com.ralvelia.oa.android.app.IAppContextObservable;
import com.ralvelia.oa.android.app.IPnalView;
import com.ralvelia.oa.android.app.Observer;
import com.ralvelia.oa.android.app.net.ILoadAndRetryController;
import com.ralvelia.oa.android.app.net.INetAsyncTask;
import com.ralvelia.oa.android.app.net.INetViewBuilder;
import com.ralvelia.oa.android.app.net.LoadAndRetryController;
import com.ralvelia.oa.android.db.DataHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

public abstract class BasePanelView extends FrameLayout implements Observer, IPnalView,
        ILoadAndRetryController, IActivityObserver, IAppContextObservable {
    /**
     * Stops registerObservable and unregisterObservable from running twice in a row; it is true
     * only between a register and its matching unregister.
     */
    private boolean isCallBackRegister = false;// 是否注册observe
    /**
     * Created lazily by getAppObserver and set to null on release, so registering again after a
     * soft detach builds a fresh instance.
     */
    private AppObserver appObserver;
    /**
     * True between dispatchCreate and dispatchDestroy, so repeated attaches do not run onCreate
     * again while the panel is already created.
     */
    private boolean isPanelViewCreate;
    /**
     * Starts true, so setSoftDetached has no effect until the first attach.
     */
    private boolean isDetachedFromWindow = true;
    private boolean isSoftDetached = false;

    /**
     * Recomputed by findParent on every register and unregister, not reused, because the hierarchy
     * can change between attach and detach.
     */
    private ViewParent mParent = null;
    private LoadAndRetryController mLoadAndRetryController;

    private View loadingView;
    private IActivityAppObserver iActivityappObserver;

    /**
     * Non-null only from the first getHelper call until detach, which makes exactly one
     * OpenHelperManager.releaseHelper call for that acquisition.
     */
    private DataHelper databaseHelper = null;

    public BasePanelView(Context context) {
        super(context);
        init();
    }

    public BasePanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BasePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * @Description: 初始化默认对象
     */
    public void init() {
        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.common_waitting_loading_dialog, null);
        this.addView(loadingView,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

        mLoadAndRetryController = new LoadAndRetryController(getContext(), new INetViewBuilder() {

            @Override
            public void onShowLoadingView() {
                BasePanelView.this.onShowLoadingView();
            }

            @Override
            public void onHideLoadAndRetryView(int state) {
                BasePanelView.this.onHideLoadAndRetryView(state);
            }

            @Override
            public void onErrorNetWorkView() {
                BasePanelView.this.onDispatchErrorNetWorkView();
            }
        });
    }

    /**
     * Appends, meaning index -1 or an index equal to the child count, are inserted before the
     * current last child. This keeps the loading overlay as the topmost FrameLayout child.
     * Example: with only the overlay present, an appended child goes to index 0 and the overlay
     * moves to index 1. Explicit indexes are passed through unchanged.
     */
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        if (getChildCount() > 0 && (index == -1 || index == getChildCount())) {
            super.addView(child, getChildCount() - 1, params);
        } else {
            super.addView(child, index, params);
        }
    }

    /**
     * Lets a panel that is still attached drop or restore its observer registrations. The call is
     * ignored when the value does not change or while the panel is detached. A soft detach also
     * discards the AppObserver.
     */
    public void setSoftDetached(boolean isSoftDetached) {
        if (this.isSoftDetached != isSoftDetached && !isDetachedFromWindow) {
            if (isSoftDetached) {
                unregisterObservable();
                releaseAppObserver();
            } else {
                registerObservable();
            }
            this.isSoftDetached = isSoftDetached;
        }
    }

    /**
     * onCreate runs before registration, so a subclass is created before it can receive observer
     * callbacks. The flags are reset afterwards so that setSoftDetached works again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        tryAutoCreate();
        registerObservable();
        isSoftDetached = false;
        isDetachedFromWindow = false;
    }

    /**
     * @Description: 尝试进行自动创建
     */
    private void tryAutoCreate() {
        if (!isPanelViewCreate) {
            if (isShown()) {
                dispatchCreate();
            }
        }
    }

    /**
     * The flag is set before onCreate is called, so it stays set even if onCreate throws. The
     * exception is only logged, so attaching continues.
     */
    protected void dispatchCreate() {
        isPanelViewCreate = true;
        try {
            onCreate();
        } catch (Exception e) {
            Log.e("dispatchCreate", "dispatchCreate error");
        }
    }

    /**
     * Teardown order: destroy, unregister from the parent or Context and from this panel's own
     * AppObserver, release both observer containers, which drops any child panels still registered
     * with this one, and finally release the database helper.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        System.gc();
        tryAutoDestroy();
        unregisterObservable();
        releaseAppObserver();
        releaseIActivityAppObserver();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
        isDetachedFromWindow = true;
    }

    private void tryAutoDestroy() {
        if (isPanelViewCreate) {
            dispatchDestroy();
        }
    }

    /**
     * The flag is cleared even when onDestroy throws, so a later attach can run onCreate again.
     */
    protected void dispatchDestroy() {
        try {
            onDestroy();
        } catch (Exception e) {
            Log.e("dispatchDestroy", "dispatchDestroy error");
        }
        isPanelViewCreate = false;
    }

    /**
     * @Description: 返回View是否创建，已经调用了OnCreate, OnDestroy方法还有获取已经创建状态
     */
    public boolean isPanelViewCreate() {
        return isPanelViewCreate;
    }

    /**
     * @Description: 查找最近的BasePanelView父容器
     */
    private ViewParent findParent() {
        ViewParent mTmpParent = getParent();
        ViewParent result = null;
        while (mTmpParent != null) {
            if (mTmpParent instanceof BasePanelView) {
                result = mTmpParent;
                break;
            }
            mTmpParent = mTmpParent.getParent();
        }
        return result;
    }

    /**
     * @Description: 向父容器或上下文注册观察者
     */
    private void registerObservable() {
        if (!isCallBackRegister) {
            mParent = findParent();
            if (mParent == null) {
                if (getContext() instanceof IAppContextObservable) {
                    ((IAppContextObservable) getContext()).registerContextObservable(this);
                }
            } else {
                ((IAppContextObservable) mParent).registerContextObservable(this);
            }
            registerActivityObserver(this);
            isCallBackRegister = true;
        }
    }

    /**
     * Finds the parent again instead of using the cached one, so it unregisters from whichever
     * ancestor is current at this moment.
     */
    private void unregisterObservable() {
        if (isCallBackRegister) {
            mParent = findParent();
            if (mParent == null) {
                if (getContext() instanceof IAppContextObservable) {
                    ((IAppContextObservable) getContext()).unregisterContextObservable(this);
                }
            } else {
                ((IAppContextObservable) mParent).unregisterContextObservable(this);
            }
            unRegisterActivityObserver(this);
            isCallBackRegister = false;
        }
    }

    public void registerActivityObserver(Observer observer) {
        getAppObserver().registerObserver(observer);
    }

    public void unRegisterActivityObserver(Observer observer) {
        getAppObserver().unregisterObserver(observer);
    }

    @Override
    public void registerContextObservable(IActivityObserver mObserver) {
        getIActivityAppObserver().registerObserver(mObserver);
    }

    @Override
    public void unregisterContextObservable(IActivityObserver mObserver) {
        getIActivityAppObserver().unregisterObserver(mObserver);
    }

    public AppObserver getAppObserver() {
        if (null == appObserver) {
            appObserver = new AppObserver();
        }
        return appObserver;
    }

    public void releaseAppObserver() {
        if (appObserver != null) {
            appObserver.release();
            appObserver = null;
        }
    }

    /**
     * Holds the child panels that registered through registerContextObservable; it is created on
     * the first registration.
     */
    public IActivityAppObserver getIActivityAppObserver() {
        if (null == iActivityappObserver) {
            iActivityappObserver = new IActivityAppObserver();
        }
        return iActivityappObserver;
    }

    public void releaseIActivityAppObserver() {
        if (iActivityappObserver != null) {
            iActivityappObserver.release();
            iActivityappObserver = null;
        }
    }

    /**
     * Returns false when no child has ever registered; otherwise it returns whatever the
     * container's dispatch reports for the registered children.
     */
    @Override
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        if (iActivityappObserver != null) {
            return iActivityappObserver.dispatchonActivityResult(requestCode, resultCode, data);
        }
        return false;
    }

    @Override
    public void onResume() {
        if (iActivityappObserver != null) {
            iActivityappObserver.dispatchonResume();
        }
    }

    /**
     * @param state
     * @Description: 当加载完成之后被调起
     */

    protected void onHideLoadAndRetryView(int state) {
        ViewAnimDecorator.hideView(loadingView);
    }

    /**
     * @Description: 显示加载对话框被显示触发
     */
    protected void onShowLoadingView() {
        int[] imageLodingids = new int[]{R.drawable.loading_anim};
        AnimationDrawable loadingDrawable = (AnimationDrawable) getResources().getDrawable(
                imageLodingids[0]);
        ((ImageView) loadingView.findViewById(R.id.load_and_retry_loading_v))
                .setImageDrawable(loadingDrawable);
        loadingDrawable.start();
        ViewAnimDecorator.showView(loadingView, false);
    }

    /**
     * @param netAsync
     * @Description: 尝试启动网络任务
     */
    @Override
    public boolean tryStartNetTack(INetAsyncTask netAsync) {
        return mLoadAndRetryController.tryStartNetTack(netAsync);
    }

    @Override
    public void dispatchNetworkChange(boolean state) {
        mLoadAndRetryController.dispatchNetworkChange(state);
    }

    @Override
    public void showLoadingView() {
        mLoadAndRetryController.showLoadingView();
    }

    @Override
    public void hideLoadAndRetryView() {
        mLoadAndRetryController.hideLoadAndRetryView();
    }

    @Override
    public void dispatchErrorNetWorkView() {

    }

    public void onDispatchErrorNetWorkView() {
        dispatchErrorNetWorkView();
    }

    /**
     * Acquired lazily with the view's Context and released only in onDetachedFromWindow.
     */
    protected DataHelper getHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(getContext(), DataHelper.class);
        }
        return databaseHelper;
    }

}
