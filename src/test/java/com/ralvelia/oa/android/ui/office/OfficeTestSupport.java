package com.ralvelia.oa.android.ui.office;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvelia.oa.android.AppTestSupport;
import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.cache.SessionManager;
import com.ralvelia.oa.android.model.chapter.ChapterApplyBean;
import com.ralvelia.oa.android.presenter.BasePresenter;
import com.ralvelia.oa.android.service.ChapterService;
import com.ralvelia.oa.android.ui.MainActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Office work: users switching, applications made through the app's own service, list rows. */
public abstract class OfficeTestSupport extends AppTestSupport {

    /** The phone has its SD card, where attachments and photos are kept. */
    @Before
    public void sdCard() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The program's start again, logging in as another user. */
    protected static MainActivity switchUser(String account, String password) throws Exception {
        SessionManager.getInstance().savePassWord("");
        return startProgram(account, password);
    }

    /** A file on the phone, with the given name. */
    protected static File file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            if (name.endsWith(".png")) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write(("内容 " + name).getBytes("UTF-8"));
            }
        }
        return f;
    }

    /** An application of the logged-in user for a 公章, sent as the add screen sends it; answers its id. */
    protected static String apply(String purpose, String auditorId, String... fileNames) throws Exception {
        List<File> files = new ArrayList<File>();
        for (String name : fileNames) {
            files.add(file(name));
        }
        ChapterApplyBean bean = ChapterService.chapterApplyAdd(null, null, null, null, "t1", null, purpose, auditorId,
                null, files);
        assertNotNull("application accepted", bean);
        return bean.chapterapplyid;
    }

    /** Scrolls the list to its end until it has loaded all of its pages (the loading footer is gone). */
    protected static ListView loaded(final Activity screen) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.listView);
        waitFor(() -> {
            list.setSelection(list.getCount() - 1);
            return list.getFooterViewsCount() == 0;
        });
        return list;
    }

    /** Opens a list screen's second tab once the first has loaded; answers its loaded list. */
    protected static ListView secondTab(Activity screen) throws Exception {
        loaded(screen);
        screen.findViewById(R.id.vote_notice_tv).performClick();
        return loaded(screen);
    }

    /** a row's view, as the list shows it */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps a row; answers the screen it starts. */
    protected static <T extends Activity> T open(Activity screen, ListView list, int position) throws Exception {
        list.performItemClick(row(list, position), position, position);
        return launchShown(nextStarted(screen));
    }

    /**
     * Launches a screen, holding back the server's answers (BasePresenter.runInUI) until it is
     * shown: the stand-in answers before a phone would have drawn the screen, and the detail
     * panels take their parts only once they are attached.
     */
    protected static <T extends Activity> T launchShown(Intent intent) throws Exception {
        synchronized (BasePresenter.class) {
            return launch(intent);
        }
    }

    /** the message of the dialog shown last */
    protected static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString();
    }

    /** Confirms the dialog shown last. */
    protected static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the to-do count of a main-screen menu item, "" when there is none */
    protected static String badge(MainActivity main, String tab, String key) throws Exception {
        clickTab(main, tab);
        final TextView tv = (TextView) main.findViewById(R.id.main_content).findViewWithTag(key);
        waitFor(() -> tv.getText().length() > 0);
        return tv.getText().toString();
    }

    /**
     * Hands a started screen's result back to the screen that started it. A closing screen that
     * finds the app in the background brings the main screen back (BaseActivity.finish); here
     * that start is passed over.
     */
    protected static void returnResult(Activity from, Intent started, Activity to) {
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(to).peekNextStartedActivity()) != null
                && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
            shadowOf(to).getNextStartedActivity();
        }
    }
}
