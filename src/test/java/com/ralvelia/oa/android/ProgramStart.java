/*
 * Drives the app through openLogin and logIn from AppTestSupport, then taps every main-screen tab
 * after the first and dumps each screen reached to standard output. The first print writes a
 * heading and hands its root to the recursive print, which walks visible views depth first, two
 * spaces deeper per level, and uses safeName to turn ids into resource names.
 */
package com.ralvelia.oa.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvelia.oa.android.ui.LoginActivity;
import com.ralvelia.oa.android.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (mvn test -Pstart), not a test: launches the launcher activity and prints what
 * each screen shows on the way to the main screen. -Daccount and -Dpassword choose the user.
 */
public class ProgramStart extends AppTestSupport {

    @Test
    public void start() throws Exception {
        LoginActivity login = openLogin();
        // This relies on the consent dialog from openLogin still being the latest dialog
        // Robolectric recorded.
        print("launcher: SplashActivity, privacy dialog", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        print("LoginActivity", login.getWindow().getDecorView());

        MainActivity main = logIn(login, System.getProperty("account", "zhang"), System.getProperty("password", "123456"));
        print(main.getClass().getSimpleName(), main.getWindow().getDecorView());
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_tabs);
        // Child 0 of main_tabs is never clicked; child i is printed as tab i + 1.
        for (int i = 1; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The first idle runs the click's posted work, the pause lets worker-thread requests
            // answer, and the second idle delivers their results; nothing checks that they
            // arrived, as waitFor would.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            print("MainActivity, tab " + (i + 1), main.findViewById(R.id.main_content));
        }
    }

    private static void print(String title, View root) {
        System.out.println("==== " + title);
        print(root, "");
    }

    private static void print(View v, String indent) {
        // A hidden or gone view returns before its children, so whole invisible subtrees are left
        // out.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = v.getId() > 0 ? safeName(v) : "";
        // A view with neither text nor id prints nothing, but its children are still visited.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + v.getClass().getSimpleName() + id + ": " + ((TextView) v).getText());
        } else if (!id.isEmpty()) {
            System.out.println(indent + v.getClass().getSimpleName() + id);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * getResourceEntryName throws Resources.NotFoundException for an id with no resource entry;
     * the view then prints without a name.
     */
    private static String safeName(View v) {
        try {
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "";
        }
    }
}
