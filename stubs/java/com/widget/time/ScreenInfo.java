/*
 * Stand-in (small working replacement) for the wheel picker library's ScreenInfo, which no registry
 * serves: the screen height.
 */
package com.widget.time;

import android.app.Activity;

public class ScreenInfo {

    private final Activity activity;

    public ScreenInfo(Activity activity) {
        this.activity = activity;
    }

    public int getHeight() {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
