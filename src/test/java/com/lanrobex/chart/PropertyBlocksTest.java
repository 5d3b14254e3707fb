/*
 * Checks that paragraph and table property blocks, read from bytes, report how many bytes they
 * used, expose the decoded fields, and write back the same bytes. Each case builds its input with
 * Bytes, reads it into a fresh object, then writes that object to a ByteArrayOutputStream and
 * compares the result.
 */
package com.lanrobex.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;

/** D8 property blocks to and from bytes. */
public class PropertyBlocksTest {

    @Test
    public void paragraphAndTableBlocksRoundTrip() throws Exception {
        // Flags 1408: bullet, spaceAfter and lineSpacing follow the flag word.
        byte[] block = new Bytes().i(1408).s(8226, 120, 240).array();
        ParagraphProperties paragraph = new ParagraphProperties();
        // The 10 bytes read are the 4-byte flag word plus three 2-byte values.
        assertEquals(10, paragraph.readFrom(block, 0));
        assertEquals(8226, paragraph.getBulletChar());
        assertEquals(120, paragraph.getSpaceAfter());
        assertEquals(240, paragraph.getLineSpacing());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        paragraph.writeTo(out);
        assertArrayEquals(block, out.toByteArray());

        paragraph = new ParagraphProperties();
        paragraph.setAlignment((short) 3);
        paragraph.setWidthPercent((short) 80);
        out = new ByteArrayOutputStream();
        paragraph.writeTo(out);
        ParagraphProperties read = new ParagraphProperties();
        // Reading back what was written must use exactly the written length, so nothing is left
        // over and nothing is read past the end.
        assertEquals(out.size(), read.readFrom(out.toByteArray(), 0));
        assertEquals(3, read.getAlignment());
        assertEquals(80, read.getWidthPercent());
        // Setting alignment and width is expected to raise flag 2 in the written flag word.
        assertTrue(read.hasFlag(2));

        byte[] table = new Bytes().i(0x03800000).s(1, 2, 3, 4).array();
        TableProperties props = new TableProperties();
        // The 12 bytes are the flag word 0x03800000 and four shorts: the extra value is the second
        // short and the pair's second member is the fourth.
        assertEquals(12, props.readFrom(table, 0));
        assertEquals(2, props.getExtraValue());
        assertEquals(4, props.getPairValue().second);
        out = new ByteArrayOutputStream();
        props.writeTo(out);
        assertArrayEquals(table, out.toByteArray());
    }
}
