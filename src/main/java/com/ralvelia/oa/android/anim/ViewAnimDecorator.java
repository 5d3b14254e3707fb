/*
 * Shows and hides views with the platform fade animations, loading them with
 * BaseActivity.currentActivity as the context. Both methods return at once on a null view and can
 * skip the animation.
 */
package com.ralvelia.oa.android.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralvelia.oa.android.ui.base.BaseActivity;

public class ViewAnimDecorator {

    public static void showView(View view) {
        showView(view, true);
    }

    public static void showView(View view, boolean withAnim) {
        if (view == null) {
            return;
        }

        if (withAnim) {
            //铲除对应的定时消失任务
            clearHideRunnable(view);

            // setAnimation only attaches the fade-in, which plays when the now-visible view is
            // next drawn.
            view.setAnimation(AnimationUtils.loadAnimation(BaseActivity.currentActivity, android.R.anim.fade_in));
        } else {
            // Clears any attached animation so the view appears at once.
            view.setAnimation(null);
        }
        view.setVisibility(View.VISIBLE);
    }

    public static void hideView(View view) {
        hideView(view, true);
    }


    /**
     * 隐藏动画
     */
    public static void hideView(final View view, boolean withAnim) {
        if (view == null) {
            return;
        }

        // Both paths use this runnable, so the view ends GONE with no attached animation, either
        // at once or when the fade-out ends.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                view.setAnimation(null);
                view.setVisibility(View.GONE);
            }
        };

        if (withAnim) {
            Animation fadeOut = AnimationUtils.loadAnimation(BaseActivity.currentActivity, android.R.anim.fade_out);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    runnable.run();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(fadeOut);
        } else {
            runnable.run();
        }
    }

    private static void clearHideRunnable(View view) {
    }
}
