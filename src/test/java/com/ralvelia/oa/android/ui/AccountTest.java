/*
 * Drives three account flows through the app's screens with Robolectric: logging out and then
 * registering by e-mail, registering an address the server already knows, and recovering a
 * password with a texted code. Each step clicks a view, takes the intent that screen started and
 * launches it as the next screen, so the screens run in the order a user reaches them. The bodies
 * of mails and texts are read back from the server's outbox through sentTo. The generated password
 * and code are then pulled out of them with find, so no test relies on a fixed server value.
 */
package com.ralvelia.oa.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ralvelia.oa.android.AppTestSupport;
import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.findpassword.ReviewPassWordActivity;
import com.ralvelia.oa.android.ui.findpassword.WriteCodeActivity;
import com.ralvelia.oa.android.ui.findpassword.WritePhoneActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** S4 register by e-mail, S5 recover a password by SMS code, S11 log out. */
public class AccountTest extends AppTestSupport {

    /** the last mail or SMS the server sent to the address */
    private static String sentTo(String address) throws Exception {
        // The address is appended to the query as it stands, so both e-mail addresses and phone
        // numbers go out unencoded.
        return get("https://oa-server.example/stub/outbox?to=" + address);
    }

    /**
     * Returns capture group 1 of the first match, so the regex needs at least one group. When
     * nothing matches, the assertion fails with the whole searched text as its message. For
     * example, with the code regex, a text holding that phrase followed by 482913 yields "482913".
     */
    private static String find(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        assertTrue(text, m.find());
        return m.group(1);
    }

    /**
     * The view with that id must be an EditText, or the cast throws.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void logOutThenRegisterATrialAccountThatHasNoModuleYet() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        chooseMore(main, "退出登录");
        Intent quit = nextStarted(main);
        // The intent to the login screen must carry the quit flag, and the main screen must
        // already be finishing.
        assertTrue(quit.getBooleanExtra(LoginActivity.FROM_QUIT_LOGIN, false));
        assertTrue(main.isFinishing());
        LoginActivity login = launch(quit);
        // Running the queued main-looper tasks first gives any automatic login the chance to
        // start, so the null check below is meaningful.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no automatic login after logging out", shadowOf(login).getNextStartedActivity());
        // The next start fills in the account but not the password, so it logs in by itself no more.
        LoginActivity restarted = openLogin();
        assertEquals("zhang", ((EditText) restarted.findViewById(R.id.username_et)).getText().toString());
        assertEquals("", ((EditText) restarted.findViewById(R.id.textpassword_et)).getText().toString());

        // The first login screen, not the restarted one, is used both to reach registration and
        // later to log in.
        login.findViewById(R.id.registration_tv).performClick();
        RegisActivity regis = launch(nextStarted(login));
        type(regis, R.id.et, "chen@newfirm.example");
        regis.findViewById(R.id.btn).performClick();
        assertEquals(RegisSuccessActivity.class.getName(), nextStarted(regis).getComponent().getClassName());

        // The mail for the new address holds the generated password as digits after its label, and
        // the trial account logs in with it.
        String password = find("密码：(\\d+)", sentTo("chen@newfirm.example"));
        main = logIn(login, "chen@newfirm.example", password);
        clickTab(main, "案件");
        View content = main.findViewById(R.id.main_content);
        // The trial account sees the no-permission text on the case tab, and none of zhang's case
        // menus remain in the content view.
        viewWithText(content, "您暂无此模块的权限");
        ArrayList<View> found = new ArrayList<View>();
        content.findViewsWithText(found, "我的案件", View.FIND_VIEWS_WITH_TEXT);
        assertTrue("the previous user's menus are gone", found.isEmpty());
    }

    @Test
    public void registeringAKnownAddressOffersItsLogin() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.registration_tv).performClick();
        RegisActivity regis = launch(nextStarted(login));

        type(regis, R.id.et, "li@mingli");
        // This address fails the format check without a server round trip, because the toast is
        // asserted straight after the click without waiting.
        regis.findViewById(R.id.btn).performClick();
        assertEquals("邮件地址格式不正确", ShadowToast.getTextOfLatestToast());

        type(regis, R.id.et, "li@mingli.example");
        regis.findViewById(R.id.btn).performClick();
        // For an address the server knows, the dialog comes only after a reply, so the test polls
        // until the latest dialog has the office-name view.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.office_name_tv) != null);
        Dialog known = ShadowDialog.getLatestDialog();
        assertEquals("明理律师事务所", ((android.widget.TextView) known.findViewById(R.id.office_name_tv)).getText().toString());
        ((EditText) known.findViewById(R.id.textpassword_et)).setText("654321");
        // Logging in from that dialog with the known account's password goes straight to the main
        // screen.
        known.findViewById(R.id.login_btn).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(regis).getComponent().getClassName());
    }

    @Test
    public void recoverThePasswordWithTheTextedCode() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.find_password_tv).performClick();
        WritePhoneActivity phone = launch(nextStarted(login));
        type(phone, R.id.write_textphone_et, "  ");
        // Two spaces get the same toast as an empty field, so blank input counts as empty.
        phone.findViewById(R.id.write_phone_ok_btn).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.write_textphone_et, "13900000000");
        phone.findViewById(R.id.write_phone_ok_btn).performClick();
        // An unknown number needs the server's answer, hence waitForToast rather than an immediate
        // assertion.
        waitForToast(phone.getString(R.string.write_phone_error_value));

        type(phone, R.id.write_textphone_et, "13800000002");
        phone.findViewById(R.id.write_phone_ok_btn).performClick();
        WriteCodeActivity code = launch(nextStarted(phone));
        // The code is read from the SMS outbox for the number that was just accepted.
        String texted = find("验证码是(\\d+)", sentTo("13800000002"));

        code.findViewById(R.id.aging_send_tv).performClick();
        // Asking to resend right away, then confirming the dialog, is refused with the
        // one-minute-interval toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        waitForToast("与上一次找回密码时间间隔小于1分钟");

        // Picks a code sure to differ from the texted one: 000000, unless the texted code is
        // 000000 itself, in which case 111111.
        type(code, R.id.write_code_et, texted.equals("000000") ? "111111" : "000000");
        code.findViewById(R.id.write_code_ok_btn).performClick();
        waitForToast(code.getString(R.string.write_code_error_value));

        type(code, R.id.write_code_et, texted);
        code.findViewById(R.id.write_code_ok_btn).performClick();
        ReviewPassWordActivity review = launch(nextStarted(code));
        review.findViewById(R.id.review_password_ok_btn).performClick();
        // Submitting with both password fields empty is refused before any mismatch check.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(review, R.id.new_textpassword_et, "abc789");
        type(review, R.id.confirm_new_textpassword_et, "abc788");
        // abc789 against abc788 differ only in the last character, and that still gives the
        // mismatch toast.
        review.findViewById(R.id.review_password_ok_btn).performClick();
        assertEquals(review.getString(R.string.confirm_password_error_value), ShadowToast.getTextOfLatestToast());

        type(review, R.id.confirm_new_textpassword_et, "abc789");
        review.findViewById(R.id.review_password_ok_btn).performClick();
        Intent back = nextStarted(review);
        // The login screen is reopened with the changed-password flag, and account li then logs in
        // with the new password.
        assertTrue(back.getBooleanExtra(LoginActivity.FROM_REVIEW_PASSWORD, false));
        LoginActivity again = launch(back);
        MainActivity main = logIn(again, "li", "abc789");
        assertFalse(main.isFinishing());
    }
}
