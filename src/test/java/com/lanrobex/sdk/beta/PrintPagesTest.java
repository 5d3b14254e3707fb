package com.lanrobex.sdk.beta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.DocumentViewFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** D19 printing a document's pages as sheet images, through the controller the viewer creates. */
@RunWith(RobolectricTestRunner.class)
public class PrintPagesTest {

    @Test
    public void pagesAreImposedOnRotatedSheetsAndReported() throws Exception {
        AbstractDocumentViewController controller = (AbstractDocumentViewController)
                DocumentViewFactory.newWordView(RuntimeEnvironment.getApplication()).getController();
        File dir = Files.createTempDirectory("print").toFile();
        File stale = new File(dir, "old.png");
        assertTrue(stale.createNewFile());
        final List<Integer> progress = new ArrayList<Integer>();

        // three pages two to a sheet: one full sheet and one half-filled, turned a quarter
        controller.printPageAsImages(Arrays.asList(0, 1, 2), 600, 800, 2, false, 90, dir, "PNG",
                new DocumentViewController.PrintListener() {
                    @Override
                    public void onProgressChanged(int p) {
                        progress.add(p);
                    }
                });

        assertEquals(Arrays.asList(0, 1, 2, 3), progress);
        String[] names = dir.list();
        Arrays.sort(names);
        assertArrayEquals(new String[] {"0.png", "1.png"}, names);
        Bitmap sheet = BitmapFactory.decodeFile(new File(dir, "0.png").getPath());
        assertEquals(800, sheet.getWidth());
        assertEquals(600, sheet.getHeight());

        for (Object[] bad : new Object[][] {{0, 800, 1, 0, "png"}, {600, 800, 3, 0, "png"},
                {600, 800, 1, 45, "png"}, {600, 800, 1, 0, "gif"}}) {
            try {
                controller.printPageAsImages(Arrays.asList(0), (Integer) bad[0], (Integer) bad[1], (Integer) bad[2],
                        false, (Integer) bad[3], dir, (String) bad[4], null);
                fail("accepted " + Arrays.toString(bad));
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
