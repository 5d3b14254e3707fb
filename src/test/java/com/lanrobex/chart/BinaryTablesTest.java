/*
 * Checks the binary table readers against little-endian byte fixtures built with Bytes. The
 * fixtures cover shape and text-box plexes, piece descriptors, a 512-byte paragraph page, and a
 * style table with its lists. Each case lays out the exact bytes a reader expects, then checks the
 * decoded fields, the lookups, and the exception thrown on bad counts.
 */
package com.lanrobex.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D7 binary table readers: plexes, shape anchors, pieces, paragraph pages, styles and lists. */
@RunWith(RobolectricTestRunner.class)
public class BinaryTablesTest {

    @Test
    public void plexesReadPositionsThenEntries() throws Exception {
        // Options: wrap 2 (bits 5-8), wrap kind 1 (bits 9-12), below text.
        WordStream stream = new Bytes().i(100, 200).i(1025, 10, 20, 30, 40).s(0x4240).i(0).stream();
        FileShapeTable shapes = new FileShapeTable(stream, 34);
        assertEquals(1, shapes.lastIndex());
        assertEquals(200, shapes.getLimit());
        FileShape shape = (FileShape) shapes.findByKey(100);
        assertEquals(1025, shape.getShapeId());
        assertEquals(30, shape.getXaRight());
        assertEquals(2, shape.getWrap());
        assertEquals(1, shape.getWrapKind());
        assertTrue(shape.isBelowText());
        assertFalse(shape.isAnchorLocked());
        // Lookup matches only an entry's exact start position; 200 is the closing limit, not an
        // entry.
        assertNull(shapes.findByKey(150));
        assertNull(shapes.findByKey(200));

        // Seeking moves to the entry that covers the position, so 150 lands on the entry at 100.
        shapes.seekTo(150);
        assertEquals(0, shapes.currentIndex());
        assertTrue(shapes.isCurrent(100));

        // Positions 0 and 50 followed by one entry of ints 3 and 2; at(30) zero-pads the stream to
        // the 30 bytes the reader is told to read.
        TextBoxStore boxes = new TextBoxStore(new Bytes().i(0, 50).i(3, 2).at(30).stream(), 30);
        TextBoxEntry box = (TextBoxEntry) boxes.get(0);
        assertEquals(3, box.nextReuse);
        assertEquals(2, box.reuseCount);
    }

    @Test
    public void pieceDescriptorDecodesCompressedOffsets() throws Exception {
        // The 0x40000000 bit marks compressed text, and the stored 2048 is halved to the offset
        // 1024.
        PieceDescriptor compressed = new PieceDescriptor(new Bytes().s(0).i(0x40000000 | 2048).s(0).stream());
        assertFalse(compressed.unicode);
        assertEquals(1024, compressed.fc);
        PieceDescriptor unicode = new PieceDescriptor(new Bytes().s(0).i(512).s(0).stream());
        assertTrue(unicode.unicode);
        assertEquals(512, unicode.fc);
    }

    @Test
    public void paragraphIndexReadsAPageAndSeeksPositions() throws Exception {
        // The page starts at 512 with cps 0, 10 and 20 for two paragraphs. Flag bytes 5 and 6 sit
        // at 524 and 537, 13 bytes apart. The count 2 sits in the page's last byte, 1023.
        WordStream stream = new Bytes().at(512).i(0, 10, 20).at(512 + 12).b(5).at(512 + 25).b(6)
                .at(1023).b(2).stream();
        ParagraphIndex index = new ParagraphIndex(new DocContext(), stream);
        index.readFrom(stream, 512);
        assertEquals(2, index.paragraphCount);
        assertEquals(20, index.cps[2]);
        assertEquals(6, index.paragraphFlags[1]);

        // 15 falls between cps[1] = 10 and cps[2] = 20 and gives cursor 2; cp 0 gives cursor 1.
        index.seekCp(15);
        assertEquals(2, index.cursor);
        index.seekCp(0);
        assertEquals(1, index.cursor);

        // The page read from offset 0 is all zeros, so its count byte is 0 and the read must fail.
        WordStream empty = new Bytes().at(512).stream();
        try {
            new ParagraphIndex(new DocContext(), empty).readFrom(empty, 0);
            fail();
        } catch (DocumentException expected) {
            assertEquals("Unknow paragraph count : 0", expected.getMessage());
        }
    }

    @Test
    public void styleTableReadsStylesThenTheirPropertiesThenLists() throws Exception {
        WordStream stream = new Bytes()
                .s(2).s(5, 1).s(7, 0)            // two styles: id 5 with one property, id 7
                .s(2).b(0xAA, 0xBB)              // style 5's property
                .i(1).b(2)                       // one list of two levels
                .b(0xFF, 0xFF).s(1).b(0x11)      // padding, then level 0
                .s(0)                            // level 1
                .stream();
        StyleTable table = new StyleTable(stream, 0, 14);
        assertArrayEquals(new byte[] {(byte) 0xAA, (byte) 0xBB}, table.styles.get(5).properties[0].bytes);
        assertEquals(0, table.styles.get(7).getPropertyCount());
        ListDefinition list = table.lists.get(0);
        assertArrayEquals(new byte[] {0x11}, list.levels[0].bytes);
        assertNotNull(list.levels[1]);
        assertNull(list.levels[2]);

        try {
            // No styles and one list that claims ten levels with no bytes after it must throw.
            new StyleTable(new Bytes().s(0).i(1).b(10).stream(), 0, 2);
            fail();
        } catch (DocumentException expected) {
        }
    }
}
