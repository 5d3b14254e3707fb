/*
 * Covers the metafile close-figure record, the loading of an embedded diagram's gradient fill from
 * a Base64 zip, and the image file handling. The image part checks format detection from an
 * extension, size probing for PNG and EMF files, and stream closing. Image files are written to a
 * temporary folder and read back through ImageFile and ImageLoader.
 */
package com.lanrobex.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/** D15 metafile close-figure record, D16 embedded diagram fill, D17 image files. */
@RunWith(RobolectricTestRunner.class)
public class MetafileImageTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void closeFigureMovesTheCurrentPathIntoTheFigure() {
        MetafilePlaybackState state = new MetafilePlaybackState();
        Path current = new Path();
        current.moveTo(0, 0);
        current.lineTo(10, 10);
        state.setCurrentPath(current);
        new CloseFigureRecord().closeFigure(state);
        // Without a figure path nothing happens.
        assertSame(current, state.getCurrentPath());

        // Once a figure path exists, the current path is moved into it and the current path
        // becomes null.
        state.figurePath = new Path();
        new CloseFigureRecord().closeFigure(state);
        assertNull(state.getCurrentPath());
        assertFalse(state.getFigurePath().isEmpty());
    }

    @Test
    public void embeddedDiagramGivesItsGradientStops() throws Exception {
        String xml = "<doc><wps:spPr><a:gradFill><a:gsLst>"
                + "<a:gs pos=\"0\"><a:schemeClr val=\"accent1\"><a:tint val=\"66000\"/></a:schemeClr></a:gs>"
                + "<a:gs pos=\"100000\"><a:schemeClr val=\"accent2\"><a:shade val=\"50000\"/></a:schemeClr></a:gs>"
                + "</a:gsLst></a:gradFill></wps:spPr></doc>";
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // The XML is zipped under the entry name the loader reads, then passed to it as Base64
            // text.
            out.putNextEntry(new ZipEntry("drs/e2oDoc.xml"));
            out.write(xml.getBytes(StandardCharsets.UTF_8));
        }
        EmbeddedDiagramLoader loader = new EmbeddedDiagramLoader(
                Base64.encodeToString(zip.toByteArray(), Base64.DEFAULT), new TempFileProvider());

        List<GradientStop> stops = loader.shapeProperties.fill.gradientFill.stopList.stops;
        assertEquals(2, stops.size());
        // Positions and transform values stay as the strings in the XML.
        assertEquals("100000", stops.get(1).position);
        assertEquals("accent1", stops.get(0).schemeColor.value);
        assertEquals("tint", stops.get(0).colorTransforms.get(0).type);
        assertEquals("50000", stops.get(1).colorTransforms.get(0).value);

        // Data that is no zip leaves the shape without a fill.
        assertNull(new EmbeddedDiagramLoader("bm90IGEgemlw", new TempFileProvider()).shapeProperties.fill);
    }

    @Test
    public void imageFileFormatAndRasterBounds() throws Exception {
        // The .bin name shows that the format comes from the extension argument and not from the
        // file name.
        File png = folder.newFile("picture.bin");
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);

        // A leading space, a dot and upper case are still recognised as PNG.
        ImageFile image = new ImageFile(null, png, " .PNG");
        assertSame(ImageFormat.PNG, image.getImageFormat());
        Rect bounds = new Rect();
        // On success the real 30 by 20 size replaces the placeholder rectangle.
        assertTrue(ImageLoader.decodeBounds(image, bounds, new Rect(0, 0, 5, 5)));
        assertEquals(new Rect(0, 0, 30, 20), bounds);
        assertEquals(30, ImageLoader.probeOptions(image).outWidth);

        // An unknown extension has no MIME type: the placeholder size stays.
        ImageFile unknown = new ImageFile(null, png, "xyz");
        assertSame(ImageFormat.UNKNOW, unknown.getImageFormat());
        bounds = new Rect();
        // With no known format, decoding fails and the bounds take the placeholder's values.
        assertFalse(ImageLoader.decodeBounds(unknown, bounds, new Rect(0, 0, 5, 5)));
        assertEquals(new Rect(0, 0, 5, 5), bounds);
        assertSame(ImageFormat.JPG, new ImageFile(null, png, "jpeg").getImageFormat());

        // An EMF's size comes from the Bounds rectangle in its header record.
        File emf = folder.newFile("drawing.emf");
        // An EMF header record of type 1 and size 88, with Bounds 10, 20, 110, 70: the width is
        // 110 − 10 = 100 and the height is 70 − 20 = 50.
        Files.write(emf.toPath(), new Bytes().i(1, 88, 10, 20, 110, 70).array());
        BitmapFactory.Options options = ImageLoader.probeOptions(new ImageFile(null, emf, "emf"));
        assertEquals(100, options.outWidth);
        assertEquals(50, options.outHeight);
    }

    @Test
    public void imageSizeProbesCloseTheirStreams() throws Exception {
        File png = folder.newFile("picture.png");
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        final ImageFile image = new ImageFile(null, png, "png");
        // Counts open streams: each openStream() adds one and each close() of the wrapper
        // subtracts one.
        final int[] open = {0};
        ImageSource counted = new ImageSource() {
            @Override
            public InputStream openStream() throws IOException {
                open[0]++;
                return new FilterInputStream(image.openStream()) {
                    @Override
                    public void close() throws IOException {
                        open[0]--;
                        super.close();
                    }
                };
            }

            @Override
            public ImageFormat getImageFormat() {
                return image.getImageFormat();
            }
        };
        // A null placeholder is passed because only the opening and closing of streams matters
        // here.
        ImageLoader.decodeBounds(counted, new Rect(), null);
        ImageLoader.probeOptions(counted);
        // Zero means each probe closed every stream it opened.
        assertEquals(0, open[0]);
    }
}
