package com.ralvelia.oa.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvelia.oa.android.cache.ImageCache;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.ui.LoginActivity;
import com.ralvelia.oa.android.ui.MainActivity;
import com.ralvelia.oa.android.ui.SplashActivity;
import com.ralvelia.oa.android.ui.base.BaseActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * Base of the app's tests: a fresh stub-server store and fresh app statics for every test, and
 * waiting for the answers of the stub server on the main looper.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestSupport {

    @Before
    public void resetAppAndServer() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("https://oa-server.example/stub/reset").openConnection();
        assertTrue("stub server reset", conn.getResponseCode() == 200);
        conn.disconnect();
        setStatic(SessionManager.class, "instance", null);
        setStatic(ImageCache.class, "userHeadCach", new HashMap<String, Object>());
        BaseActivity.currentActivity = null;
        BaseActivity.isOtherLogin = false;
        BaseActivity.sAllActivitys.clear();
        BaseActivity.sCurrentActivitys.clear();
    }

    protected static void setStatic(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper until the condition holds (the app's requests run on worker threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** the next activity the given one started, waiting for it */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * What a screen started as it left, waiting for it to finish; a main screen that
     * BaseActivity.finish also starts (the app never counts as in the foreground here) is passed over.
     */
    protected static Intent startedOnLeaving(Activity screen) throws Exception {
        waitFor(screen::isFinishing);
        Intent started;
        while ((started = shadowOf(screen).getNextStartedActivity()) != null) {
            if (!started.getComponent().getClassName().endsWith(".MainActivity")) {
                return started;
            }
        }
        throw new AssertionError("nothing started");
    }

    /** Creates, starts and resumes the activity an intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(c, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Saves an account as a finished login would, so that the next LoginActivity logs in by itself. */
    protected static void saveLogin(Activity anyActivity, String account, String password) {
        SessionManager s = SessionManager.getInstance(anyActivity);
        s.saveUser_Account(account);
        s.savePassWord(password);
    }

    /**
     * The program's start as a user goes through it: the launcher activity, the privacy consent,
     * the login typed in (with no saved password); answers the main screen.
     */
    protected static MainActivity startProgram(String account, String password) throws Exception {
        return logIn(openLogin(), account, password);
    }

    /** The launcher activity and the privacy consent; answers the login screen. */
    protected static LoginActivity openLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            consent.findViewById(R.id.btn_agree).performClick();
        }
        return launch(nextStarted(splash));
    }

    /** Types the account and password into the login screen and logs in; answers the main screen. */
    protected static MainActivity logIn(LoginActivity login, String account, String password) throws Exception {
        ((EditText) login.findViewById(R.id.username_et)).setText(account);
        ((EditText) login.findViewById(R.id.textpassword_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        return launch(nextStarted(login));
    }

    /** the view under root whose text is the given one */
    protected static View viewWithText(View root, final String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** Opens a main-screen tab by its name. */
    protected static void clickTab(MainActivity main, String tab) {
        ((View) viewWithText(main.findViewById(R.id.main_tabs), tab).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a menu row of the shown module by its name; answers the activity it starts. */
    protected static <T extends Activity> T openMenu(MainActivity main, String tab, String item) throws Exception {
        clickTab(main, tab);
        View row = viewWithText(main.findViewById(R.id.main_content), item);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        return launch(nextStarted(main));
    }

    /** Picks an entry of the main screen's 更多 menu by its name. */
    protected static void chooseMore(MainActivity main, String entry) {
        main.findViewById(R.id.main_more).performClick();
        ShadowAlertDialog menu = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        for (int i = 0; i < menu.getItems().length; i++) {
            if (entry.contentEquals(menu.getItems()[i])) {
                menu.clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + entry);
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** the list's rows, footers left out */
    protected static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** the text of each view under v */
    protected static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s.append(texts(((ViewGroup) v).getChildAt(i))).append(' ');
            }
        }
        return s.toString();
    }

    /** Taps the first row showing the text. */
    protected static void tapRow(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < rows(list); i++) {
            View row = adapter.getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    protected static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
