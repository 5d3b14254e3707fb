/*
 * Drives the picture flows that change what the main screen shows: choosing a stock background and
 * cropping it, and choosing a phone photo and cropping it into the user's head. Native graphics
 * mode makes bitmaps really draw and encode. Each flow goes from the more menu through a picker to
 * the crop screen, whose confirm button sends the result to the server. The tests then poll the
 * server's login answer until it reports the new picture, and check the main screen's image views.
 */
package com.ralvelia.oa.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralvelia.oa.android.AppTestSupport;
import com.ralvelia.oa.android.MediaStorePhotos;
import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.service.LoginService;
import com.ralvelia.oa.android.ui.phone.SelectOneImageActivity;
import com.ralvelia.oa.android.ui.user.ChangeMainBackgroundCutActivity;
import com.ralvelia.oa.android.ui.user.ChangeMainBackgroundFirstActivity;
import com.ralvelia.oa.android.ui.user.ChangeMainBackgroundSelectSystemActivity;
import com.ralvelia.oa.android.ui.user.ClipView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** S7: the main screen's background and the user's head, cropped, sent to the server and shown (in native graphics, as a screen capture runs). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest extends AppTestSupport {

    @Test
    public void aSystemBackgroundIsCroppedAndBecomesTheUsersBackground() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        chooseMore(main, "更换首页背景");
        ChangeMainBackgroundFirstActivity first = launch(nextStarted(main));
        first.findViewById(R.id.system_ll).performClick();
        ChangeMainBackgroundSelectSystemActivity select = launch(nextStarted(first));
        GridView grid = (GridView) select.findViewById(R.id.myGrid);
        // The adapter fills and the first cell's image loads asynchronously, so both are awaited
        // before the click.
        waitFor(() -> grid.getAdapter().getCount() == 3);
        ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid);
        waitFor(() -> cell.getDrawable() instanceof BitmapDrawable);
        grid.performItemClick(cell, 0, 0);
        Activity pager = launch(startedOnLeaving(select));
        pager.findViewById(R.id.header_right_btn).performClick();
        ChangeMainBackgroundCutActivity cut = launch(startedOnLeaving(pager));

        // The crop counts as done once the server's login answer for zhang names a .png as its
        // defined image; by then the main screen's top view holds a bitmap.
        cut.findViewById(R.id.sure).performClick();
        waitFor(() -> LoginService.loginAction("zhang", "123456").definedImage.endsWith(".png"));
        assertTrue(((ImageView) main.findViewById(R.id.top_bg)).getDrawable() instanceof BitmapDrawable);

        // The next start shows the background and the head that the server keeps.
        MainActivity again = startProgram("zhang", "123456");
        ImageView head = (ImageView) again.findViewById(R.id.user_head_iv);
        // Polls until the new main screen has a background and its head is no longer the default
        // drawable.
        waitFor(() -> ((ImageView) again.findViewById(R.id.top_bg)).getDrawable() != null
                && shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.user_default_bg);
    }

    @Test
    public void aPhotoIsCroppedAtTheScreensWidthAndBecomesTheUsersHead() throws Exception {
        MainActivity main = startProgram("zhang", "123456");
        // A blank 400 by 300 ARGB PNG in the cache directory becomes the photo that
        // MediaStorePhotos serves. Its count is set to 1 and it is registered for the MediaStore
        // authority, so the album has one item to list.
        File photo = new File(main.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStorePhotos.photo = photo.getPath();
        MediaStorePhotos.count = 1;
        Robolectric.setupContentProvider(MediaStorePhotos.class, MediaStore.AUTHORITY);
        // The head URL before the change, used later to see that the server stored a new one.
        String head = LoginService.loginAction("zhang", "123456").headUrl;

        chooseMore(main, "更换头像");
        SelectOneImageActivity album = launch(nextStarted(main));
        GridView grid = (GridView) album.findViewById(R.id.myGrid);
        // Toggling the first cell's button chooses the photo and leaves the album with the crop
        // intent.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.toggle_button).performClick();
        Intent crop = startedOnLeaving(album);
        // The width passed to the crop screen equals the screen width in pixels, compared with a
        // delta of 0.
        assertEquals(main.getResources().getDisplayMetrics().widthPixels, crop.getFloatExtra("width", 0), 0);
        ChangeMainBackgroundCutActivity cut = launch(crop);

        Drawable shown = ((ImageView) main.findViewById(R.id.user_head_iv)).getDrawable();
        cut.findViewById(R.id.sure).performClick();
        // the crop box, taller than the view, keeps the asked aspect
        ClipView clip = (ClipView) cut.findViewById(R.id.clipview);
        // The crop box's width-to-height ratio must equal the passed width over 900 within 0.01;
        // for a 480-pixel-wide screen that is 480/900, about 0.53.
        assertEquals(crop.getFloatExtra("width", 0) / 900, clip.getRectWidth() / clip.getRectHeight(), 0.01);
        // Done once the server's head URL differs from the one read before; the main screen then
        // holds a different drawable object.
        waitFor(() -> !head.equals(LoginService.loginAction("zhang", "123456").headUrl));
        assertNotSame(shown, ((ImageView) main.findViewById(R.id.user_head_iv)).getDrawable());
    }
}
