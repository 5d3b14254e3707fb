/*
 * Stand-in (small working replacement) for the iOS-style dialog library's ScreenUtil, which no
 * registry serves: only the member the app calls.
 */
package com.adorkable.iosdialog.library.util;

import android.content.res.Resources;

public class ScreenUtil {

    /** the screen width in pixels */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
