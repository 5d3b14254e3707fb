/*
 * Tests the local file chooser, the album picker and the camera capture. Before each test, setup
 * logs in, writes a photo under external storage, sets the static fields MediaStorePhotos reads,
 * and registers it under the MediaStore authority so the album's picture query reaches it. The
 * album's picks live in the static Bimp.tempSelectBitmap, which the album clears when it opens,
 * fills on each tap and empties on a cancel. Tests read picks from that list, not from a result
 * intent.
 */
package com.ralvelia.oa.android.files;

import static com.ralvelia.oa.android.files.OpenAttachmentTest.served;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.ralvelia.oa.android.AppTestSupport;
import com.ralvelia.oa.android.MediaStorePhotos;
import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.ui.MainActivity;
import com.ralvelia.oa.android.ui.choosefiles.ChooseFileActivity;
import com.ralvelia.oa.android.ui.phone.AlbumActivity;
import com.ralvelia.oa.android.ui.user.ChangeMainBackgroundFirstActivity;
import com.ralvelia.oa.android.util.DownFileUtil;
import com.ralvelia.oa.android.util.phone.Bimp;
import com.ralvelia.oa.android.util.phone.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** F7 pick local files, F8 pick pictures (album, camera). */
public class PickersTest extends AppTestSupport {

    private MainActivity main;

    @Before
    public void logInWithAPhoto() throws Exception {
        main = startProgram("zhang", "123456");
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), served("jpg1.jpg"));
        // These statics are read by the provider, so they are set before it is registered. scanned
        // is cleared so that any value seen later comes from this test.
        MediaStorePhotos.photo = photo.getPath();
        MediaStorePhotos.scanned = null;
        // Ten pictures: one more than the album's cap of nine, which a test below relies on.
        MediaStorePhotos.count = 10;
        Robolectric.setupContentProvider(MediaStorePhotos.class, MediaStore.AUTHORITY);
    }

    private AlbumActivity openAlbum() throws Exception {
        return launch(new Intent(main, AlbumActivity.class));
    }

    private static void tapCell(GridView grid, int position) {
        // Builds a fresh cell view from the adapter and taps its toggle, so the grid needs no
        // layout pass.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.toggle_button).performClick();
    }

    @Test
    public void filesArePickedFolderByFolder() throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "Documents");
        docs.mkdirs();
        File contract = new File(docs, "合同.doc");
        Files.write(contract.toPath(), new byte[] { 1 });
        // A file passed in as already chosen. It is never written to disk.
        String earlier = new File(docs, "证据.pdf").getPath();
        Intent pick = new Intent(main, ChooseFileActivity.class);
        pick.putStringArrayListExtra(ChooseFileActivity.FILES_CHOOSED, new ArrayList<String>(Arrays.asList(earlier)));
        ChooseFileActivity chooser = launch(pick);
        ListView list = (ListView) chooser.findViewById(R.id.lv_choose_file);

        // Rows are tapped by name, walking from the storage root down to the file.
        tapRow(list, Environment.getExternalStorageDirectory().getName());
        tapRow(list, "Documents");
        tapRow(list, "合同.doc");
        // The count includes the earlier pick: 1 + 合同.doc = 2.
        assertEquals("确定（2）", ((Button) chooser.findViewById(R.id.btn_confirm)).getText().toString());
        chooser.findViewById(R.id.btn_confirm).performClick();
        // Earlier picks come first, followed by new ones in the order they were tapped.
        assertEquals(Arrays.asList(earlier, contract.getPath()),
                shadowOf(chooser).getResultIntent().getStringArrayListExtra(ChooseFileActivity.CHOOSE_FILE));
    }

    @Test
    public void albumPicksPicturesIntoTheSharedSelection() throws Exception {
        // A leftover item in the shared selection. Opening the album clears it.
        Bimp.tempSelectBitmap.add(new ImageItem());
        AlbumActivity album = openAlbum();
        assertTrue(Bimp.tempSelectBitmap.isEmpty());
        GridView grid = (GridView) album.findViewById(R.id.myGrid);
        tapCell(grid, 0);
        tapCell(grid, 3);
        // The label shows the picked count over the cap of 9.
        assertEquals("完成(2/9)", ((Button) album.findViewById(R.id.ok_button)).getText().toString());
        album.findViewById(R.id.ok_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
        // No result intent is set; the picks reach the caller through Bimp.tempSelectBitmap.
        assertNull(shadowOf(album).getResultIntent());
        assertEquals(2, Bimp.tempSelectBitmap.size());
        assertEquals(MediaStorePhotos.photo, Bimp.tempSelectBitmap.get(0).getImagePath());
    }

    @Test
    public void albumTakesAtMostNineAndACancelLeavesNothingPicked() throws Exception {
        AlbumActivity album = openAlbum();
        GridView grid = (GridView) album.findViewById(R.id.myGrid);
        // Ten taps against a cap of nine. The tenth is refused with the toast checked below.
        for (int i = 0; i < 10; i++) {
            tapCell(grid, i);
        }
        assertEquals(9, Bimp.tempSelectBitmap.size());
        assertEquals("最多选择9张图片", ShadowToast.getTextOfLatestToast());
        // Back counts as a cancel: the screen finishes and the shared selection is emptied.
        album.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(album.isFinishing());
        assertTrue(Bimp.tempSelectBitmap.isEmpty());
    }

    @Test
    public void cameraPhotoGoesToTheCropScreen() throws Exception {
        // Starts with an empty download folder, the folder where the capture file must be placed.
        OpenAttachmentTest.deleteAll(new File(DownFileUtil.accessoryFile));
        ChangeMainBackgroundFirstActivity choose = launch(new Intent(main, ChangeMainBackgroundFirstActivity.class));
        choose.findViewById(R.id.carme_tv).performClick();
        Intent camera = shadowOf(choose).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture file path, as recorded in MediaStorePhotos.scanned once the camera intent
        // was sent.
        File output = new File(MediaStorePhotos.scanned);
        assertEquals(new File(DownFileUtil.accessoryFile), output.getParentFile());
        // Writes the picture to the capture path before the result arrives, because the crop
        // screen is handed this path.
        Files.write(output.toPath(), served("jpg1.jpg"));
        // A null data intent is enough, since the screen goes on with the path it chose itself.
        shadowOf(choose).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = startedOnLeaving(choose);
        assertEquals("com.ralvelia.oa.android.ui.user.ChangeMainBackgroundCutActivity", crop.getComponent().getClassName());
        assertEquals(output.getPath(), crop.getStringExtra("url"));
    }
}
