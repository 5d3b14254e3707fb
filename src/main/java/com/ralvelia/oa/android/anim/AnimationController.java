/*
 * Shows, hides and swaps views using animations loaded from the app's anim resources, and manages
 * the views' visibility around them. showView and hideView both go through showOrHideView with a
 * pop-up animation. applyFly starts a paired slide-out and slide-in whose DisplayNextView2
 * listeners set visibility and may call a ViewDealListener. applyRotation and applyAnimRotation
 * attach the same pair and request a redraw, and DisplayNextView posts the callback when the
 * outgoing slide ends.
 */
package com.ralvelia.oa.android.anim;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralvelia.oa.android.R;

public class AnimationController {

    public static void showView(Context context, View view) {
        showOrHideView(context, view, true);
    }

    public static void hideView(Context context, View view) {
        showOrHideView(context, view, false);
    }

    /**
     * The view is made visible at animation start in both directions, since a GONE view draws
     * nothing and a hide animation would otherwise not be seen; only at the end does a hide leave
     * it GONE.
     */
    private static void showOrHideView(Context context, final View view, final boolean isShow) {
        Animation animation = AnimationUtils.loadAnimation(context,
                isShow ? R.anim.popup_show : R.anim.popup_hide);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                if (isShow) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        });
        view.startAnimation(animation);
    }


    /**
     * Passes no ViewDealListener, so nothing runs after the outgoing slide ends.
     */
    public static void applyRotation(Context context, final View currentView, final View nextView, boolean isLeft) {
        applyRotation(context, currentView, nextView, isLeft, null);
    }


    /**
     * With isLeft the current view leaves to the left and the next view enters from the right;
     * otherwise the directions are mirrored. The listener goes on the outgoing animation when
     * isLeft and on the incoming one otherwise, so it fires when that animation ends.
     */
    public static void applyFly(Context context, final View currentView, final View nextView, boolean isLeft, final ViewDealListener viewDealListener) {
        Animation outAnim;
        Animation inAnim;
        if (isLeft) {
            outAnim = AnimationUtils.loadAnimation(context, R.anim.slide_left_hide);
            outAnim.setAnimationListener(new DisplayNextView2(currentView, false, viewDealListener));
            inAnim = AnimationUtils.loadAnimation(context, R.anim.slide_right_show);
            inAnim.setAnimationListener(new DisplayNextView2(nextView, true, null));
        } else {
            outAnim = AnimationUtils.loadAnimation(context, R.anim.slide_right_hide);
            outAnim.setAnimationListener(new DisplayNextView2(currentView, false, null));
            inAnim = AnimationUtils.loadAnimation(context, R.anim.slide_left_show);
            inAnim.setAnimationListener(new DisplayNextView2(nextView, true, viewDealListener));
        }

        // The next view must be visible before its slide-in starts to be drawn at all; the current
        // view becomes GONE only when its slide-out ends.
        nextView.setVisibility(View.VISIBLE);
        currentView.startAnimation(outAnim);
        nextView.startAnimation(inAnim);
    }


    /**
     * Unlike applyFly, no visibility is changed here, so both views keep whatever visibility they
     * had; the listener runs only after the outgoing animation ends.
     */
    public static void applyRotation(Context context, final View currentView, final View nextView, boolean isLeft, final ViewDealListener viewDealListener) {
        Animation outAnim;
        if (isLeft) {
            outAnim = AnimationUtils.loadAnimation(context, R.anim.slide_left_hide);
        } else {
            outAnim = AnimationUtils.loadAnimation(context, R.anim.slide_right_hide);
        }
        outAnim.setAnimationListener(new DisplayNextView(currentView, viewDealListener));
        Animation inAnim = (isLeft) ? AnimationUtils.loadAnimation(context, R.anim.slide_right_show)
                : AnimationUtils.loadAnimation(context, R.anim.slide_left_show);

        // setAnimation only schedules the animation for the next draw, and postInvalidate below
        // requests that draw for both views.
        currentView.setAnimation(outAnim);
        nextView.setAnimation(inAnim);
        currentView.postInvalidate();
        nextView.postInvalidate();
    }

    /**
     * Same pairing as applyRotation with a null listener, so the end callback posts a task that
     * does nothing.
     */
    public static void applyAnimRotation(Context context, final View currentView, final View nextView, boolean isLeft) {
        Animation outAnim;
        if (isLeft) {
            outAnim = AnimationUtils.loadAnimation(context, R.anim.slide_left_hide);
        } else {
            outAnim = AnimationUtils.loadAnimation(context, R.anim.slide_right_hide);
        }
        outAnim.setAnimationListener(new DisplayNextView(currentView, null));
        Animation inAnim = (isLeft) ? AnimationUtils.loadAnimation(context, R.anim.slide_right_show)
                : AnimationUtils.loadAnimation(context, R.anim.slide_left_show);

        currentView.setAnimation(outAnim);
        nextView.setAnimation(inAnim);
        currentView.postInvalidate();
        nextView.postInvalidate();
    }

    private static final class DisplayNextView implements Animation.AnimationListener {

        private final View currentView;
        private final ViewDealListener viewDealListener;

        private DisplayNextView(View currentView, ViewDealListener viewDealListener) {
            this.currentView = currentView;
            this.viewDealListener = viewDealListener;
        }

        @Override
        public void onAnimationStart(Animation animation) {


        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // View.getHandler returns null while the view is not attached to a window, so a
            // main-looper handler takes its place and the callback still runs on the UI thread.
            Handler handler = currentView.getHandler();
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // Posting defers dealView until after the animation-end callback has returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (viewDealListener != null) {
                        viewDealListener.dealView();
                    }


                }
            });
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


    private static final class DisplayNextView2 implements Animation.AnimationListener {

        private final View currentView;
        private final boolean isWillShow;
        private final ViewDealListener viewDealListener;

        private DisplayNextView2(View currentView, boolean isWillShow, ViewDealListener viewDealListener) {
            this.currentView = currentView;
            this.isWillShow = isWillShow;
            this.viewDealListener = viewDealListener;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            currentView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (!isWillShow) {
                currentView.setVisibility(View.GONE);
            }
            if (viewDealListener != null) {
                viewDealListener.dealView();
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * applyRotation posts this callback to a handler, while applyFly calls it directly from the
     * animation listener.
     */
    public static interface ViewDealListener {
        public void dealView();
    }
}
