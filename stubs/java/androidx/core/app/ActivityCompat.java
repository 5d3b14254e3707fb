/*
 * Stand-in (small working replacement) for androidx.core's ActivityCompat, an AAR that no plain jar
 * serves: the member the app calls, handed on to Activity.requestPermissions.
 */
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
