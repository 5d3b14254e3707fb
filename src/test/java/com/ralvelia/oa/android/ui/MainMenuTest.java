/*
 * Checks two entries of the main screen's more menu: inviting a colleague by e-mail, and the
 * update check in both of its outcomes. Each test starts logged in as zhang and picks the entry by
 * its label.
 */
package com.ralvelia.oa.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvelia.oa.android.AppTestSupport;
import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.share.ShareSoftEmailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen's 更多 menu: S6 invite a colleague, S10 update check. */
public class MainMenuTest extends AppTestSupport {

    @Test
    public void inviteAColleagueByEmail() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        chooseMore(main, "邀请同事");
        ShareSoftEmailActivity share = launch(nextStarted(main));
        EditText email = (EditText) share.findViewById(R.id.email_et);

        email.setText("sun@");
        // An address ending at the @ sign fails the format check with an immediate toast.
        share.findViewById(R.id.header_right_btn).performClick();
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());

        email.setText("sun@other.example");
        // A full address sends the invitation, closes the share screen, and leaves a mail in the
        // server outbox that starts with the inviter's greeting.
        share.findViewById(R.id.header_right_btn).performClick();
        waitFor(() -> "邀请成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(share.isFinishing());
        assertTrue(get("https://oa-server.example/stub/outbox?to=sun@other.example").startsWith("张明邀请您"));
    }

    @Test
    public void updateCheckTellsUpToDateOrOffersTheNewVersion() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        chooseMore(main, "检查更新");
        waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Lowering the installed versionName to 0.9 through the shadow package manager makes the
        // same check find a newer version. The second run then shows the offer dialog instead of a
        // toast, and the main screen stays open behind it.
        shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionName = "0.9";
        chooseMore(main, "检查更新");
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("检测到新版本", ((TextView) offer.findViewById(R.id.dialog_content)).getText().toString());
        assertTrue(offer.isShowing());
        assertFalse(main.isFinishing());
    }
}
