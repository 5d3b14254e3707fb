package com.ralvelia.oa.android.ui.notice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ralvelia.oa.android.AppTestSupport;
import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.ui.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the notice tests: the notice lists, detail screens and the reply panel. */
abstract class NoticeTestSupport extends AppTestSupport {

    /** the main screen of a user (a second login in one test types it again) */
    static MainActivity login(String account, String password) throws Exception {
        SessionManager.getInstance(RuntimeEnvironment.getApplication()).savePassWord("");
        return startProgram(account, password);
    }

    /** the shown notice list of a screen, once it holds at least n rows (frames drawn: the end of the list loads more) */
    static ListView rows(Activity screen, int n) throws Exception {
        ListView lv = (ListView) screen.findViewById(R.id.listView);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return lv.getAdapter() != null && lv.getAdapter().getCount() >= n;
        });
        return lv;
    }

    static List<String> titles(ListView lv) {
        List<String> titles = new ArrayList<String>();
        ListAdapter adapter = lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(text(adapter.getView(i, null, lv), R.id.title_tv));
        }
        return titles;
    }

    /** taps the row of a notice list with that title; answers the screen it opens */
    static <T extends Activity> T openRow(Activity host, ListView lv, String title) throws Exception {
        int pos = titles(lv).indexOf(title);
        assertTrue(title + " listed", pos >= 0);
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
        return launch(nextStarted(host));
    }

    /** the header of a detail screen (title, content, enrol or vote part), once loaded */
    static View detailHead(Activity detail) throws Exception {
        ListView lv = (ListView) detail.findViewById(R.id.listView);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        return lv.getAdapter().getView(0, null, lv);
    }

    /** the reply rows of a detail screen (below its header) */
    static View replyRow(Activity detail, int i) {
        ListView lv = (ListView) detail.findViewById(R.id.listView);
        return lv.getAdapter().getView(i + 1, null, lv);
    }

    static int replyCount(Activity detail) {
        ListView lv = (ListView) detail.findViewById(R.id.listView);
        return lv.getAdapter().getCount() - 1;
    }

    /** the reply panel opened by 回复 or by tapping a reply */
    static Dialog replyPanel() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static void send(Dialog panel, String text) {
        ((EditText) panel.findViewById(R.id.input_et)).setText(text);
        panel.findViewById(R.id.send_btn).performClick();
    }
}
