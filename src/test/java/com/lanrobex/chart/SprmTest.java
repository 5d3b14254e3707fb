/*
 * Exercises sprm decoding: the static helpers that turn raw ints into colours and borders, the
 * parameter-size rule, and the readers that walk a stream of opcode and operand records into
 * property maps. Each test builds its records with Bytes and hands them to one reader (SprmParser,
 * SprmReader or SprmApplier), all sharing one DocContext. It then checks which keys received which
 * values.
 */
package com.lanrobex.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** D3 sprm value helpers, D4 paragraph/tab sprms, D5 character sprms, D6 table/picture/paragraph sprms. */
@RunWith(RobolectricTestRunner.class)
public class SprmTest {
    /**
     * One context, shared by every decoder these tests build.
     */
    private final DocContext doc = new DocContext();

    /**
     * An absent key gives null, which the cast lets through, so reading value then fails with
     * NullPointerException.
     */
    private static int intAt(PropertyMap map, int key) {
        return ((IntValue) map.getProp(key)).value;
    }

    private static int colorAt(PropertyMap map, int key) {
        return ((ByteArrayValue) map.getProp(key)).value;
    }

    @Test
    public void valueHelpersConvertColoursAndBorders() throws Exception {
        // COLORREF 0x00BBGGRR becomes opaque ARGB; a set high byte means automatic.
        assertEquals(0xFF332211, SprmDecoder.toColor(0x00112233).value);
        // 0x00112233 holds red 0x33, green 0x22 and blue 0x11, so the line above yields
        // 0xFF332211. A set high byte returns the shared DEFAULT instance instead.
        assertSame(ByteArrayValue.DEFAULT, SprmDecoder.toColor(0xFF112233));

        assertSame(BorderValue.NONE, SprmDecoder.toBorder(0));
        assertSame(BorderValue.NONE, SprmDecoder.toBorder(-1));
        // 0x00050304 unpacks byte by byte: the low byte 4 is the width, the next byte 3 is the
        // type, and the third byte 5 is the colour.
        BorderValue border = SprmDecoder.toBorder(0x00050304);
        assertEquals(3, border.type);
        assertEquals(4, border.width);
        assertEquals(5, ((ShortValue) border.color).value);

        PropertyMap map = new PropertyMap();
        // The short packs three 5-bit fields (1 in bits 0-4, 2 in bits 5-9, 3 in bits 10-14). Key
        // 1 gets the third field, and keys 2 and 3 get the first and second.
        SprmDecoder.applyColor((short) (1 | 2 << 5 | 3 << 10), map, 1, 2, 3);
        assertEquals(3, intAt(map, 1));
        assertEquals(1, ((ShortValue) map.getProp(2)).value);
        assertEquals(2, ((ShortValue) map.getProp(3)).value);
        map = new PropertyMap();
        // 0xFFFF instead writes 0 under the first key and leaves the other keys unset.
        SprmDecoder.applyColor((short) 0xFFFF, map, 1, 2, 3);
        assertEquals(0, intAt(map, 1));
        assertNull(map.getProp(2));

        SprmDecoder decoder = new SprmDecoder(doc);
        // Type 3 has a fixed size of 4 and reads nothing from the stream. Type 6 takes its size
        // from the next byte, here 9. Type 8 is refused with DocumentException.
        assertEquals(4, decoder.sprmParamSize(new Bytes().stream(), (byte) 3, (short) 0));
        assertEquals(9, decoder.sprmParamSize(new Bytes().b(9).stream(), (byte) 6, (short) 0));
        try {
            decoder.sprmParamSize(new Bytes().stream(), (byte) 8, (short) 0);
            fail();
        } catch (DocumentException expected) {
        }
    }

    @Test
    public void paragraphSprmsAndTabStopsGoToTheSink() throws Exception {
        StreamReader grpprl = new Bytes()
                .s(0x2405).b(1)              // 318 keep-with-next on
                .s(0x460B).s(4)              // 312 = operand + 1
                .s(0x2409).b(7)              // 300: 7 is not in the opcode map, so 2
                .s(0xE003).b(1).s(720)       // tab position 1
                .s(0xE004).b(1).s(3)         // its alignment
                .s(0xE003).b(2).s(100)       // position below 718: ignored
                .stream();
        PropertySink sink = new PropertySink();
        new SprmParser(doc).parse(grpprl, sink);

        assertSame(BoolValue.TRUE, sink.getProp(318));
        // The operand 4 is stored plus one, giving 5.
        assertEquals(5, intAt(sink, 312));
        assertEquals(2, intAt(sink, 300));
        // The tab records carry an index byte. Index 1 makes the list two long, with the unused
        // slot 0 left at position -1, and the index-2 record at 100 does not add a stop.
        List<TabStop> stops = ((TabStops) sink.getProp(317)).stops;
        assertEquals(2, stops.size());
        assertEquals(-1, stops.get(0).position);
        assertEquals(720, stops.get(1).position);
        assertEquals(3, stops.get(1).alignment);
    }

    @Test
    public void characterSprmsResolveTogglesAgainstTheParentStyle() throws Exception {
        // Key 104 is TRUE in the parent, so the 104 toggle below has a value to resolve against.
        PropertyList parent = new PropertyList();
        parent.put(104, BoolValue.TRUE);
        ShapeListTable table = new ShapeListTable();
        table.setProperties(parent);
        StreamReader chpx = new Bytes()
                .s(0x4035).s(1)                  // 105 on
                .s(0x4036).s(129)                // 104 inverts the parent's TRUE
                .s(0x4037).s(1)                  // single strike
                .s(0x6009).s(7, 0xF020)          // symbol font 7, character U+F020
                .s(0x6065).i(0x00050304)         // 120 border (BRC80)
                .s(0xC071).b(10).i(0x00112233, 0x00445566).s(2) // 111/110/109 shading
                .s(0xCA89).b(7).b(1).s(0).i(0)   // 198/197 revision mark and date
                .stream();
        // readProperties returns the property list together with the symbol flag and the character
        // decoded from 0x6009.
        ParsedProperties parsed = new SprmReader(doc).readProperties(chpx, table);
        PropertyList props = parsed.properties;

        assertSame(BoolValue.TRUE, props.get(105));
        assertSame(BoolValue.FALSE, props.get(104));
        assertEquals(1, intAt(props, 114));
        // No effect toggle was read, so the combined effect 115 is not written.
        assertNull(props.get(115));
        assertTrue(parsed.symbol);
        assertEquals('\uF020', parsed.symbolChar);
        assertEquals(7, intAt(props, 100));
        assertEquals(3, ((BorderValue) props.get(120)).type);
        // The 10-byte shading operand is two COLORREFs and a short. The short, 2, goes to 111; the
        // colours, turned into opaque ARGB, go to 110 and 109.
        assertEquals(2, intAt(props, 111));
        assertEquals(0xFF332211, colorAt(props, 110));
        assertEquals(0xFF665544, colorAt(props, 109));
        // The author is expected to come out as the fixed fallback string asserted here, and the
        // date key only needs to be set.
        assertEquals("unknow", ((StringValue) props.get(198)).value);
        assertNotNull(props.get(197));
    }

    @Test
    public void tableSprmsApplyToTheRowCells() throws Exception {
        // The row has two empty cell groups. The source group's key 600 is expected to be copied
        // into the first cell.
        PropRange row = new PropRange();
        row.groups.add(new PropertyGroup());
        row.groups.add(new PropertyGroup());
        PropertyGroup source = new PropertyGroup();
        source.put(600, IntValue.of(9));
        row.sourceGroups.add(source);
        StreamReader tapx = new Bytes()
                .s(0x542B).b(1, 1)                          // cell 1 merged
                .s(0xD420).s(10).s(0, 2, 0x09).i(0x00050304) // top and right border of cells 0..1
                .s(0xD409).s(2).s(1 | 2 << 5 | 3 << 10)     // packed colour of cell 0
                .s(0x2403).b(5)                             // a paragraph sprm: skipped
                .stream();
        // Only the row target is given. The paragraph sprm 0x2403 is skipped without touching the
        // cells.
        new SprmApplier(doc).applyRecords(tapx, null, row, null);

        assertEquals(1, intAt(row.getGroup(1), 519));
        // The merge record marks cell 1 only, so cell 0 has no key 519.
        assertNull(row.getGroup(0).getProp(519));
        // The border record's range 0..2 covers both cells, and mask 0x09 selects keys 508 and 511
        // but not 510.
        for (PropertyGroup cell : row.groups) {
            assertEquals(3, ((BorderValue) cell.getProp(508)).type);
            assertEquals(3, ((BorderValue) cell.getProp(511)).type);
            assertNull(cell.getProp(510));
        }
        // The packed colour's third 5-bit field, 3, lands under key 517 of cell 0, the same way
        // applyColor places it above.
        assertEquals(3, intAt(row.getGroup(0), 517));
        assertEquals(9, intAt(row.getGroup(0), 600));
    }

    @Test
    public void styleSprmsFillPictureAndLevelProperties() throws Exception {
        // With only a style target, the picture sprms fill the style's group and 0x3488 sets its
        // level.
        StyleState style = new StyleState();
        StreamReader upx = new Bytes()
                .s(0xD487).s(10).i(0x00112233, 0x00445566).s(7) // picture shading
                .s(0xD47F).s(8).i(0x00112233, 2 << 8 | 6)      // picture top border
                .s(0x3488).b(3)                                 // outline level
                .stream();
        new SprmApplier(doc).applyRecords(upx, null, null, style);

        PropertyMap picture = style.getStyle().getGroup();
        assertEquals(7, intAt(picture, 517));
        assertEquals(0xFF332211, colorAt(picture, 515));
        assertEquals(0xFF665544, colorAt(picture, 516));
        // The 8-byte border operand is a COLORREF followed by a word with type 2 in bits 8-15 and
        // width 6 in bits 0-7. The colour is converted like the shading colours.
        BorderValue top = (BorderValue) picture.getProp(508);
        assertEquals(2, top.type);
        assertEquals(6, top.width);
        assertEquals(0xFF332211, ((ByteArrayValue) top.color).value);
        assertEquals(3, style.level.outlineLevel);
    }

    @Test
    public void paragraphSectionReadsStyleAndPictureSprms() throws Exception {
        // Paragraph records start with a 2-byte style index before the sprms, and that index is
        // stored under key 0.
        StreamReader papx = new Bytes()
                .s(12)                  // style 12
                .s(0x4411).s(360)       // 202
                .s(0x2416).b(1)         // flag D, index 1
                .s(0x3488).b(3)         // a style-only sprm: flag C
                .stream();
        // readShape returns the properties along with flags raised by particular sprms. Flag A
        // stays off because no sprm in this stream sets it.
        ShapeRef ref = new SprmApplier(doc).readShape(papx, null);

        assertEquals(12, intAt(ref.props, 0));
        assertEquals(360, intAt(ref.props, 202));
        assertTrue(ref.flagD);
        assertEquals(1, ref.index);
        assertTrue(ref.flagC);
        assertFalse(ref.flagA);
    }
}
