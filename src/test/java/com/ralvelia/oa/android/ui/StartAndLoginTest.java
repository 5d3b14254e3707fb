/*
 * Covers starting the app: the consent dialog on the first start and its absence later, logging in
 * with good and bad credentials, and the tabs and menus for two users with different permissions.
 * Tests that need a logged-in user call startProgram. The others build SplashActivity themselves
 * and answer the consent dialog by its buttons.
 */
package com.ralvelia.oa.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvelia.oa.android.AppTestSupport;
import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.ui.wo.AgreementActivity;

import org.junit.Test;
import java.util.ArrayList;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** S1 start and consent, S2 log in, S3 main screen. */
public class StartAndLoginTest extends AppTestSupport {

    @Test
    public void startAsksConsentOnceThenLogsInToTheMainScreen() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        // zhang's session stores the user id u1.
        assertEquals("u1", SessionManager.getInstance().loadUserUUID());
        // the module tabs of authority.xml, the first shown
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_tabs);
        // Four tabs are expected, with the first one selected.
        assertEquals(4, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0).isSelected());

        // second start: no consent, the saved login goes straight on
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The login screen, given the saved credentials, starts the main screen without any input.
        LoginActivity login = launch(nextStarted(splash));
        assertTrue(nextStarted(login).getComponent().getClassName().endsWith("MainActivity"));
    }

    @Test
    public void menusFollowTheUsersPermissions() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        clickTab(main, "案件");
        View content = main.findViewById(R.id.main_content);
        viewWithText(content, "立案审批");
        viewWithText(content, "冲突检索");

        // The saved password is cleared before starting again as wang. The first test shows that a
        // saved login otherwise goes straight on.
        SessionManager.getInstance().savePassWord("");
        main = startProgram("wang", "111111");
        clickTab(main, "案件");
        content = main.findViewById(R.id.main_content);
        viewWithText(content, "我的案件");
        ArrayList<View> found = new ArrayList<View>();
        // wang's case tab lacks the approval entry that zhang's showed.
        content.findViewsWithText(found, "立案审批", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.isEmpty());
    }

    @Test
    public void wrongAccountOrPasswordStaysOnLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the first start shows the consent dialog, and agreeing leads to the login
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        LoginActivity login = launch(nextStarted(splash));
        EditText account = (EditText) login.findViewById(R.id.username_et);
        EditText password = (EditText) login.findViewById(R.id.textpassword_et);

        account.setText("nobody");
        password.setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        // An unknown account and a wrong password for a known account give two different toasts,
        // each after the server answers, and the login screen stays open.
        waitFor(() -> login.getString(R.string.login_account_wrong).equals(ShadowToast.getTextOfLatestToast()));

        account.setText("zhang");
        password.setText("wrong");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> login.getString(R.string.login_password_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void decliningTwiceLeavesAndTheTermsPageIsServed() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog consent = ShadowDialog.getLatestDialog();

        // The privacy link opens the agreement screen, and the URL its web view last loaded is
        // fetched again and must contain the policy text.
        consent.findViewById(R.id.tv_private).performClick();
        Intent terms = shadowOf(splash).getNextStartedActivity();
        AgreementActivity agreement = launch(terms);
        String url = shadowOf(webViewOf(agreement)).getLastLoadedUrl();
        assertTrue(get(url).contains("隐私政策"));
        assertEquals("使用条款和隐私政策", ((TextView) agreement.findViewById(R.id.body_title)).getText().toString());

        // The first exit click only turns the dialog to the warm title. The second finishes the
        // splash, and isFirstIn still reports true.
        consent.findViewById(R.id.btn_exit).performClick();
        assertEquals(splash.getString(R.string.warm_titile), ((TextView) consent.findViewById(R.id.tv_title)).getText().toString());
        consent.findViewById(R.id.btn_exit).performClick();
        assertTrue(splash.isFinishing());
        assertNotNull(SessionManager.getInstance());
        assertTrue(SessionManager.getInstance().isFirstIn());
    }

    /**
     * Returns the first WebView among the direct children of the content layout. Nested views are
     * not searched, and finding none fails the test.
     */
    private static WebView webViewOf(AgreementActivity a) {
        ViewGroup content = (ViewGroup) a.findViewById(R.id.activity_content_lay);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof WebView) {
                return (WebView) content.getChildAt(i);
            }
        }
        throw new AssertionError("no web view");
    }
}
