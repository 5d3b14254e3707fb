/*
 * Holds a set of formatting levels, each pairing paragraph and character properties, and moves it
 * between object form and a byte layout. One constructor builds defaults from a style code by
 * asking StyleLevel for each level. The other parses bytes, handing each level to
 * ParagraphProperties.readFrom and CharacterProperties.readFrom and advancing by the counts they
 * return. writeTo emits the same layout and fills in the length field afterward. The style code
 * sits in the bits of header above the low four and decides whether each level starts with a level
 * index.
 */
package com.lanrobex.chart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class OutlineStyle extends StyleBase {
    private String styleName;
    private short levelCount;
    private StyleLevel[] levels;

    /**
     * Codes 0, 1, 2 and 4 through 8 get a name and a level count. Any other code, such as 3,
     * leaves the name null and the level array empty. Each level's defaults come from
     * StyleLevel(typeInfo, i), so the codes handled here must match the switch there.
     */
    public OutlineStyle(int typeInfo) {
        String styleName = null;
        short numLevels = 0;

        this.header = 0;
        this.initType(typeInfo);
        this.identifier = 4003;
        switch (typeInfo) {
            case 5:
                styleName = "CenterBody";
                numLevels = 5;
                break;
            case 6:
                styleName = "CenterTitle";
                numLevels = 1;
                break;
            default:
                break;
            case 0:
                styleName = "Title";
                numLevels = 1;
                break;
            case 4:
                styleName = "Other";
                numLevels = 5;
                break;
            case 2:
                styleName = "Notes";
                numLevels = 5;
                break;
            case 7:
                styleName = "HalfBody";
                numLevels = 5;
                break;
            case 1:
                styleName = "Body";
                numLevels = 5;
                break;
            case 8:
                styleName = "QuarterBody";
                numLevels = 5;
                break;
        }

        this.styleName = styleName;
        this.levelCount = numLevels;
        levels = new StyleLevel[numLevels];

        for (int i = 0; i != numLevels; ++i) {
            levels[i] = new StyleLevel(typeInfo, i);
        }

    }

    /**
     * Reads the layout that writeTo produces: the level count sits at off + 8 and the levels start
     * at off + 10. The check before the count makes sure its two bytes exist, and a negative count
     * is rejected. Each loop pass requires at least one byte left. It reads the optional level
     * index for codes 5 and up, then lets each property object report how many bytes it used.
     */
    public OutlineStyle(byte[] data, int off, int totalSize) {
        this.readHeader(data, off);
        String styleName;
        short styleType = (short) (this.header >> 4);
        switch (styleType) {
            case 5:
                styleName = "CenterBody";
                break;
            case 6:
                styleName = "CenterTitle";
                break;
            default:
                styleName = null;
                break;
            case 0:
                styleName = "Title";
                break;
            case 4:
                styleName = "Other";
                break;
            case 2:
                styleName = "Notes";
                break;
            case 7:
                styleName = "HalfBody";
                break;
            case 1:
                styleName = "Body";
                break;
            case 8:
                styleName = "QuarterBody";
                break;
        }

        this.styleName = styleName;
        if (off < 0 || off + 10 > data.length) {
            throw new IllegalArgumentException("Outline style record is truncated");
        }
        short count = BinaryIo.readShort(data, off + 8);
        if (count < 0) {
            throw new IllegalArgumentException("Invalid outline level count: " + count);
        }
        this.levelCount = count;
        this.levels = new StyleLevel[levelCount];
        short type = (short) (this.header >> 4);

        off = off + 8 + 2;

        for (int j = 0; j != levelCount; ++j) {
            if (off >= data.length) {
                throw new IllegalArgumentException("Outline style record is truncated");
            }
            short levelIndex = 0;
            // only the centered and partial styles store an explicit level index
            if (type >= 5) {
                levelIndex = BinaryIo.readShort(data, off);
                off += 2;
            }

            ParagraphProperties paragraph = new ParagraphProperties();
            off += paragraph.readFrom(data, off);
            CharacterProperties chp = new CharacterProperties();
            off += chp.readFrom(data, off);
            this.levels[j] = new StyleLevel(levelIndex, paragraph, chp);
        }

    }

    public final short getLevelCount() {
        return levelCount;
    }

    public final StyleLevel[] getLevels() {
        return levels;
    }

    /**
     * The bits of header above the low four; the same value the parser and writeTo use to decide
     * whether level indexes are present.
     */
    public final int getType() {
        return (short) (this.header >> 4);
    }

    @Override
    public final void writeTo(OutputStream os) throws IOException {
        // The whole record is buffered first because the length at bytes 4 to 7 is only known once
        // every level is written. With zero levels the buffer holds 10 bytes and the stored length
        // is 2.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        BinaryIo.writeShort(header, bos);
        BinaryIo.writeShort(identifier, bos);
        // Placeholder for the record length, overwritten once the buffer is complete.
        bos.write(new byte[4]);
        BinaryIo.writeShort(levelCount, bos);
        short type = (short) (this.header >> 4);
        if (this.levels != null && this.levels.length > 0) {
            for (int i = 0; i != levelCount; ++i) {
                if (type >= 5) {
                    BinaryIo.writeShort(this.levels[i].levelIndex, bos);
                }
                this.levels[i].paragraphProps.writeTo(bos);
                this.levels[i].characterProps.writeTo(bos);
            }
        }

        byte[] buf = bos.toByteArray();
        // patch the record length that follows the 8-byte header
        BinaryIo.writeIntAt(buf, 4, buf.length - 8);
        os.write(buf);
    }
}
