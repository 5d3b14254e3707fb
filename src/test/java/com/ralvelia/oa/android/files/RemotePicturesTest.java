/*
 * Tests pictures fetched from the server: the grid of system backgrounds, and user heads loaded by
 * DownFilePresenter.getUserHead. Background pictures are downloaded into
 * DownFileUtil.accessoryFile before they are shown. One background then goes through the picture
 * pager to the crop screen. A head either loads from the server or, when the server has none, gets
 * the given fallback drawable. HeadView records what each setImageDrawable call set and on which
 * thread, so the tests can wait on background loads and check where they landed.
 */
package com.ralvelia.oa.android.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralvelia.oa.android.AppTestSupport;
import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.presenter.DownFilePresenter;
import com.ralvelia.oa.android.ui.ImageViewPagerActivity;
import com.ralvelia.oa.android.ui.MainActivity;
import com.ralvelia.oa.android.ui.user.ChangeMainBackgroundSelectSystemActivity;
import com.ralvelia.oa.android.util.DownFileUtil;

import org.junit.Test;

import java.io.File;

/** F9 remote pictures and user heads. */
public class RemotePicturesTest extends AppTestSupport {

    /** an image view that notes what was last set on it, and on which thread */
    static class HeadView extends ImageView {
        /**
         * Volatile because the fields are written by whichever thread sets the image and read by
         * the polling in waitFor.
         */
        volatile Drawable shown;
        volatile Thread setOn;

        HeadView(Context context) {
            super(context);
        }

        @Override
        public void setImageDrawable(Drawable drawable) {
            // The thread is recorded before shown, so a reader that sees shown set also sees
            // setOn.
            setOn = Thread.currentThread();
            shown = drawable;
            super.setImageDrawable(drawable);
        }
    }

    @Test
    public void systemBackgroundsAreFetchedAndOneGoesToTheCropScreen() throws Exception {
        // Clears cached pictures so background2.png has to be downloaded.
        OpenAttachmentTest.deleteAll(new File(DownFileUtil.accessoryFile));
        MainActivity main = startProgram("zhang", "123456");
        ChangeMainBackgroundSelectSystemActivity select = launch(new Intent(main, ChangeMainBackgroundSelectSystemActivity.class));
        GridView grid = (GridView) select.findViewById(R.id.myGrid);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        // This cell view comes straight from the adapter, and its picture arrives asynchronously.
        ImageView second = (ImageView) grid.getAdapter().getView(1, null, grid);
        waitFor(() -> second.getDrawable() instanceof BitmapDrawable);
        // The downloaded picture is saved in the folder under its server file name.
        assertTrue(new File(DownFileUtil.accessoryFile, "background2.png").isFile());

        grid.performItemClick(second, 1, 1);
        ImageViewPagerActivity pager = launch(startedOnLeaving(select));
        pager.findViewById(R.id.header_right_btn).performClick();
        // The crop screen gets the folder string with the file name appended.
        assertEquals(DownFileUtil.accessoryFile + "background2.png", startedOnLeaving(pager).getStringExtra("url"));
    }

    @Test
    public void headsComeFromTheServerOrFallBackToTheDefaultOnTheMainThread() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        Drawable fallback = new ColorDrawable(0xFF888888);
        HeadView li = new HeadView(main);
        HeadView wang = new HeadView(main);
        // Same size and fallback for both users. u2 has a head on the server and u3 does not.
        DownFilePresenter.getUserHead(li, "u2", 40, 40, fallback, true);
        DownFilePresenter.getUserHead(wang, "u3", 40, 40, fallback, true);
        // Waits until both views are settled: u2's with a bitmap, u3's with anything at all.
        waitFor(() -> li.shown instanceof BitmapDrawable && wang.shown != null);
        // The fetched head is cached under a name derived from the user id.
        assertTrue(new File(DownFileUtil.accessoryFile, "head-u2_round.png").isFile());
        assertSame(fallback, wang.shown);
        // The fallback is set on the main thread, the only thread Android allows to touch views.
        assertSame(Looper.getMainLooper().getThread(), wang.setOn);
    }

    @Test
    public void aHeadKeyedByAPlainIdStillLoads() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        HeadView li = new HeadView(main);
        // The overload that takes the id twice plus an extra flag still ends with a bitmap in the
        // view.
        DownFilePresenter.getUserHead(li, "u2", "u2", 40, 40, new ColorDrawable(0xFF888888), true, true);
        waitFor(() -> li.shown instanceof BitmapDrawable);
    }
}
