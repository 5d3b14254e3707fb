/*
 * Prints pages to image files through the controller that DocumentViewFactory creates for a word
 * view, drawing with Robolectric's native graphics. It checks the progress callbacks and that the
 * output directory ends up holding only the new sheet files. It also checks the size of a rotated
 * sheet and how its content splits, and that bad sizes, pages per sheet, rotations and formats are
 * refused with IllegalArgumentException.
 */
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
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** D19 printing a document's pages as sheet images, through the controller the viewer creates. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintPagesTest {

    /** whether rows top to bottom of the sheet hold anything but white */
    private static boolean drawnOn(Bitmap sheet, int top, int bottom) {
        // Ignores alpha: any pixel whose RGB part is not 0xFFFFFF counts as drawn. top is
        // inclusive and bottom exclusive.
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < sheet.getWidth(); x++) {
                if ((sheet.getPixel(x, y) & 0xFFFFFF) != 0xFFFFFF) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void pagesAreImposedOnRotatedSheetsAndReported() throws Exception {
        AbstractDocumentViewController controller = (AbstractDocumentViewController)
                DocumentViewFactory.newWordView(RuntimeEnvironment.getApplication()).getController();
        File dir = Files.createTempDirectory("print").toFile();
        // The directory listing below shows this old file is gone once the sheets are written.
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

        // Three pages give four reports, 0 to 3 in order.
        assertEquals(Arrays.asList(0, 1, 2, 3), progress);
        String[] names = dir.list();
        Arrays.sort(names);
        // Three pages at two per sheet need ceil(3 / 2) = 2 sheets, named by sheet index.
        assertArrayEquals(new String[] {"0.png", "1.png"}, names);
        byte[] image = Files.readAllBytes(new File(dir, "0.png").toPath());
        Bitmap sheet = BitmapFactory.decodeByteArray(image, 0, image.length);
        // The 600 by 800 sheet turned 90 degrees comes out 800 wide and 600 high.
        assertEquals(800, sheet.getWidth());
        assertEquals(600, sheet.getHeight());
        // each half of the turned sheet keeps its own page
        assertTrue(drawnOn(sheet, 0, 300));
        assertTrue(drawnOn(sheet, 300, 600));

        // Each row breaks one rule: zero width, three pages per sheet, a 45-degree rotation, and
        // the gif format. The other arguments are the valid ones used above.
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
