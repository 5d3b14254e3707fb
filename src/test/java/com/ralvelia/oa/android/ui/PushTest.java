/*
 * Feeds push messages and tokens to PushMessageReceiver as broadcasts, then checks what follows.
 * That covers the notification and its tap intent, the screen and extras for each message type,
 * the token the server keeps for the user, and the login dialog for type 11. push and pushToken
 * both idle the main looper after broadcasting, so the receiver's work has run when they return.
 * notified then finds a notification by the text that push gave it.
 */
package com.ralvelia.oa.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.ralvelia.oa.android.AppTestSupport;
import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.service.NoticeService;
import com.ralvelia.oa.android.service.PushMessageReceiver;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** S9: a push message becomes a notification that opens its screen; "logged in elsewhere" leads back to login. */
public class PushTest extends AppTestSupport {

    /** delivers a message as the push service does; answers the screen NotificationUtil opened */
    private static Intent push(int type, String uuid) {
        // The message is JSON built by concatenation: type as a number, uuid as a string, and a
        // text ending with the type, so each notification can be told apart.
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION).putExtra("message",
                "{\"type\":" + type + ",\"uuid\":\"" + uuid + "\",\"title\":\"新消息\",\"message\":\"您有一条新消息 " + type + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the next activity started on the application, or null if none was started.
        return shadowOf(app).getNextStartedActivity();
    }

    /** the notification posted for a message of that type */
    private static Notification notified(int type) {
        // Matches on the text extra, which push ends with the type. String.valueOf turns a missing
        // text into the string "null", so such notifications are skipped.
        for (Notification n : shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (("您有一条新消息 " + type).equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return n;
            }
        }
        throw new AssertionError("nothing notified for type " + type);
    }

    @Test
    public void aNoticeMessageIsNotifiedAndOpensTheNotice() throws Exception {
        startProgram("zhang", "123456");
        // A real notice id from a server search, so the opened notice screen has a record to load.
        String id = NoticeService.searchNotice("年度体检", 1, 1).data.get(0).noticeid;
        Intent opened = push(1, id);
        // The notification's pending intent must lead to the same screen as the one started
        // directly, with the same notice id.
        Intent tapped = shadowOf(notified(1).contentIntent).getSavedIntent();
        assertEquals(opened.getComponent(), tapped.getComponent());
        assertEquals(id, tapped.getStringExtra("noticeId"));
        Activity notice = launch(opened);
        ListView detail = (ListView) notice.findViewById(R.id.listView);
        waitFor(() -> detail.getAdapter() != null && detail.getAdapter().getCount() > 0);
        viewWithText(detail.getAdapter().getView(0, null, detail), "关于年度体检的通知");
    }

    @Test
    public void eachTypeOpensItsScreenWithTheRecord() throws Exception {
        startProgram("zhang", "123456");
        // The three arrays are indexed by type minus one. For example, type 3 expects the
        // case-create audit screen with lawCaseId and status 4, and type 6 expects the same screen
        // with status 3.
        String[] screens = {"notice.common.CommonNoticeDetailActivity", "office.express.ExpressDetailActivity",
                "mycase.caseinfo.CaseCreateAuditActivity", "mycase.caseinfo.CaseEndAuditActivity",
                "office.chapter.audit.ChapterAuditDetailActivity", "mycase.caseinfo.CaseCreateAuditActivity",
                "mycase.caseinfo.CaseEndAuditActivity", "office.chapter.apply.ChapterDetailActivity",
                "office.chapter.apply.ChapterDetailActivity", "notice.common.VoteNoticeDetailActivity"};
        String[] idKeys = {"noticeId", "expressId", "lawCaseId", "lawCaseId", "chapterId", "lawCaseId", "lawCaseId",
                "chapterId", "chapterId", "noticeId"};
        int[] statuses = {0, 0, 4, 6, 0, 3, 5, 0, 0, 0};
        for (int type = 1; type <= 10; type++) {
            Intent opened = push(type, "id" + type);
            assertEquals("type " + type, "com.ralvelia.oa.android.ui." + screens[type - 1], opened.getComponent().getClassName());
            assertEquals("id" + type, opened.getStringExtra(idKeys[type - 1]));
            // getIntExtra defaults to 0, so the types expecting status 0 also pass when no status
            // extra is set.
            assertEquals(statuses[type - 1], opened.getIntExtra("status", 0));
            assertEquals(opened.getComponent(), shadowOf(notified(type).contentIntent).getSavedIntent().getComponent());
        }
        // Type 12 carries its extras under keys made from the agenda screen's class name plus a
        // suffix.
        Intent agenda = push(12, "ag1");
        assertEquals("ag1", agenda.getStringExtra("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.agendaId"));
        assertTrue(agenda.getBooleanExtra("com.ralvelia.oa.android.ui.agenda.AgendaManageActivity.push", false));
    }

    /** the push token the server holds for the user */
    private static String serverToken(String user) throws Exception {
        // Returns the server's stored token for that user id; after logout it is the empty string.
        return get("https://oa-server.example/stub/token?user=" + user);
    }

    private static void pushToken(String token) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PushMessageReceiver.TOKEN).putExtra("token", token));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTokenReachesTheServerForTheUserAndLogOutDropsIt() throws Exception {
        LoginActivity login = openLogin();
        // A token that arrives before login reaches the server for zhang once the login completes.
        pushToken("token-before-login");
        MainActivity main = logIn(login, "zhang", "123456");
        String zhang = SessionManager.getInstance().loadUserUUID();
        waitFor(() -> "token-before-login".equals(serverToken(zhang)));
        pushToken("token-2");
        waitFor(() -> "token-2".equals(serverToken(zhang)));
        chooseMore(main, "退出登录");
        // Logging out sets the user's server token to the empty string.
        waitFor(() -> "".equals(serverToken(zhang)));
    }

    @Test
    public void loggedInElsewhereLeadsBackToTheLoginWithoutTheSavedPassword() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        // The notification count taken here shows afterwards that type 11 posts no notification.
        int notified = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).size();
        push(11, "");
        // Advancing the looper by one second lets the reminder dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog remind = ShadowDialog.getLatestDialog();
        assertTrue(remind.isShowing());
        assertEquals(notified, shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        remind.findViewById(R.id.dialog_ok).performClick();
        LoginActivity login = launch(nextStarted(main));
        // Confirming the dialog clears the saved password, and after idling the login screen
        // starts nothing on its own.
        assertEquals("", SessionManager.getInstance().loadPassWord());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("no automatic login", shadowOf(login).getNextStartedActivity() != null);
    }
}
