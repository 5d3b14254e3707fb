/*
 * Keeps a paragraph's formatting as optional fields gated by a 32-bit presence mask, plus a
 * separate 16-bit low flag word. Parsing reads the mask first and then only the fields whose bits
 * are set, in a fixed order that differs from bit order. writeTo emits the same order, so adding a
 * field means changing readFrom, the byte-array constructor and writeTo together. Setters store a
 * value and turn on its presence bit. StyleLevel may overwrite presentFlags directly after using
 * the setters, and that mask then decides what gets written.
 */
package com.lanrobex.chart;

import java.io.IOException;
import java.io.OutputStream;

public final class ParagraphProperties {
    /**
     * Presence mask; package-visible so StyleLevel can replace it outright after using the
     * setters. Each hasX method tests one bit of it.
     */
    int presentFlags;
    /**
     * Read and written only when any of presence bits 1, 2, 4 or 8 is set; hasLowFlagA to
     * hasLowFlagD test its own bits 1, 2, 4 and 8.
     */
    private short lowFlags;
    public short bulletChar;
    public short alignment;
    public short widthPercent;
    public Color2 borderColor;
    public short leftIndent;
    public short rightIndent;
    public short firstLineIndent;
    public short spaceBefore;
    public short spaceAfter;
    public short lineSpacing;
    public short defaultTab;
    public TabStops tabStops;
    public short keepLines;
    public Numbering numbering;
    public short outlineLevel;

    public ParagraphProperties() {}

    /**
     * Parses the same layout as readFrom but does not report how many bytes it consumed. Code that
     * must continue past this block, such as OutlineStyle, uses readFrom instead.
     */
    public ParagraphProperties(byte[] data, int startPos) {
        this.presentFlags = BinaryIo.readInt(data, startPos);

        int pos = startPos + 4;

        // Four presence bits share the low flag word: if any of them is set, exactly one short
        // follows the mask.
        boolean hasLowFlagA = this.hasFlag(1);
        boolean hasLowFlagB = this.hasFlag(2);
        boolean hasLowFlagC = this.hasFlag(4);
        boolean hasLowFlagD = this.hasFlag(8);
        if (hasLowFlagA || hasLowFlagB || hasLowFlagC || hasLowFlagD) {
            this.lowFlags = BinaryIo.readShort(data, pos);
            pos += 2;
        }

        // Fields follow in this order whatever their bit value: bullet 128, alignment 16, width
        // 64, border 32, then indents and spacing, with space after (256) read after space before
        // (16384).
        if (this.hasBulletChar()) {
            this.bulletChar = BinaryIo.readShort(data, pos);
            pos += 2;
        }

        if (this.hasAlignment()) {
            this.alignment = BinaryIo.readShort(data, pos);
            pos += 2;
        }

        if (this.hasWidthPercent()) {
            this.widthPercent = BinaryIo.readShort(data, pos);
            pos += 2;
        }

        // The border colour is the only fixed four-byte field; every other field is a short, apart
        // from the tab stop list.
        if (this.hasBorderColor()) {
            byte[] colorBytes = new byte[4];
            System.arraycopy(data, pos, colorBytes, 0, 4);
            pos += 4;
            this.borderColor = new Color2(colorBytes);
        }

        if (this.hasLeftIndent()) {
            this.leftIndent = BinaryIo.readShort(data, pos);
            pos += 2;
        }

        if (this.hasRightIndent()) {
            this.rightIndent = BinaryIo.readShort(data, pos);
            pos += 2;
        }

        if (this.hasFirstLineIndent()) {
            this.firstLineIndent = BinaryIo.readShort(data, pos);
            pos += 2;
        }

        if (this.hasSpaceBefore()) {
            this.spaceBefore = BinaryIo.readShort(data, pos);
            pos += 2;
        }

        if (this.hasSpaceAfter()) {
            this.spaceAfter = BinaryIo.readShort(data, pos);
            pos += 2;
        }

        if (this.hasLineSpacing()) {
            this.lineSpacing = BinaryIo.readShort(data, pos);
            pos += 2;
        }

        if (this.hasDefaultTab()) {
            this.defaultTab = BinaryIo.readShort(data, pos);
            pos += 2;
        }

        if (this.hasTabStops()) {
            short count = BinaryIo.readShort(data, pos);
            pos += 2;
            // Each tab stop takes four bytes, position then alignment, so a count of 3 needs 12
            // bytes after the count. A negative count, or one that runs past the array, is
            // rejected before allocating.
            if (count < 0 || pos + count * 4 > data.length) {
                throw new IllegalArgumentException("Invalid tab stop count: " + count);
            }
            TabStop[] entries = new TabStop[count];

            for (int j = 0; j != count; ++j) {
                short position = BinaryIo.readShort(data, pos);
                pos += 2;
                short alignment = BinaryIo.readShort(data, pos);
                pos += 2;
                entries[j] = new TabStop(position, alignment);
            }

            this.tabStops = new TabStops(count, entries);
        }

        if (this.hasKeepLines()) {
            this.keepLines = BinaryIo.readShort(data, pos);
            pos += 2;
        }

        // Three presence bits share a single numbering short, which is read once when any of them
        // is set.
        boolean anyNumberingFlag = this.hasNumberingFlag1();
        boolean anyNumberingFlag2 = this.hasNumberingFlag2();
        boolean anyNumberingFlag3 = this.hasNumberingFlag3();
        if (anyNumberingFlag || anyNumberingFlag2 || anyNumberingFlag3) {
            short numCode = BinaryIo.readShort(data, pos);
            pos += 2;
            this.numbering = new Numbering(numCode);
        }

        if (this.hasOutlineLevel()) {
            this.outlineLevel = BinaryIo.readShort(data, pos);
        }

    }

    /**
     * Returns the bytes consumed, starting at 4 for the mask; OutlineStyle adds the result to its
     * offset to reach the character properties. Example: mask 1280 has only the space-after (256)
     * and line-spacing (1024) bits, so two shorts follow and the result is 8.
     */
    public final int readFrom(byte[] data, int startPos) {
        this.presentFlags = BinaryIo.readInt(data, startPos);
        int pos = startPos + 4;

        int bytesRead;
        boolean hasLowFlagA = this.hasFlag(1);
        boolean hasLowFlagB = this.hasFlag(2);
        boolean hasLowFlagC = this.hasFlag(4);
        boolean hasLowFlagD = this.hasFlag(8);
        if (hasLowFlagA || hasLowFlagB || hasLowFlagC || hasLowFlagD) {
            this.lowFlags = BinaryIo.readShort(data, pos);
            pos += 2;
            bytesRead = 2 + 4;
        } else {
            bytesRead = 4;
        }

        if (this.hasBulletChar()) {
            this.bulletChar = BinaryIo.readShort(data, pos);
            pos += 2;
            bytesRead += 2;
        }

        if (this.hasAlignment()) {
            this.alignment = BinaryIo.readShort(data, pos);
            pos += 2;
            bytesRead += 2;
        }

        if (this.hasWidthPercent()) {
            this.widthPercent = BinaryIo.readShort(data, pos);
            pos += 2;
            bytesRead += 2;
        }

        if (this.hasBorderColor()) {
            byte[] colorBytes = new byte[4];
            System.arraycopy(data, pos, colorBytes, 0, 4);
            pos += 4;
            bytesRead += 4;
            this.borderColor = new Color2(colorBytes);
        }

        if (this.hasLeftIndent()) {
            this.leftIndent = BinaryIo.readShort(data, pos);
            pos += 2;
            bytesRead += 2;
        }

        if (this.hasRightIndent()) {
            this.rightIndent = BinaryIo.readShort(data, pos);
            pos += 2;
            bytesRead += 2;
        }

        if (this.hasFirstLineIndent()) {
            this.firstLineIndent = BinaryIo.readShort(data, pos);
            pos += 2;
            bytesRead += 2;
        }

        if (this.hasSpaceBefore()) {
            this.spaceBefore = BinaryIo.readShort(data, pos);
            pos += 2;
            bytesRead += 2;
        }

        if (this.hasSpaceAfter()) {
            this.spaceAfter = BinaryIo.readShort(data, pos);
            pos += 2;
            bytesRead += 2;
        }

        if (this.hasLineSpacing()) {
            this.lineSpacing = BinaryIo.readShort(data, pos);
            pos += 2;
            bytesRead += 2;
        }

        if (this.hasDefaultTab()) {
            this.defaultTab = BinaryIo.readShort(data, pos);
            pos += 2;
            bytesRead += 2;
        }

        if (this.hasTabStops()) {
            short count = BinaryIo.readShort(data, pos);
            pos += 2;
            bytesRead += 2;
            if (count < 0 || pos + count * 4 > data.length) {
                throw new IllegalArgumentException("Invalid tab stop count: " + count);
            }
            TabStop[] entries = new TabStop[count];

            for (int j = 0; j != count; ++j) {
                short position = BinaryIo.readShort(data, pos);
                pos += 2;
                bytesRead += 2;
                short alignment = BinaryIo.readShort(data, pos);
                pos += 2;
                bytesRead += 2;
                entries[j] = new TabStop(position, alignment);
            }

            this.tabStops = new TabStops(count, entries);
        }

        if (this.hasKeepLines()) {
            this.keepLines = BinaryIo.readShort(data, pos);
            pos += 2;
            bytesRead += 2;
        }

        boolean anyNumberingFlag = this.hasNumberingFlag1();
        boolean anyNumberingFlag2 = this.hasNumberingFlag2();
        boolean anyNumberingFlag3 = this.hasNumberingFlag3();
        if (anyNumberingFlag || anyNumberingFlag2 || anyNumberingFlag3) {
            short numCode = BinaryIo.readShort(data, pos);
            pos += 2;
            bytesRead += 2;
            this.numbering = new Numbering(numCode);
        }

        // The outline level is the last field, so pos is not advanced, but its two bytes still
        // count toward the result.
        if (this.hasOutlineLevel()) {
            this.outlineLevel = BinaryIo.readShort(data, pos);
            bytesRead += 2;
        }

        return bytesRead;
    }

    /**
     * True when any bit of flag is set in the mask, so passing several bits at once tests for at
     * least one of them.
     */
    public final boolean hasFlag(int flag) {
        return (flag & this.presentFlags) != 0;
    }

    private void setFlag(int flag, boolean set) {
        int oldFlags = this.presentFlags;
        int newFlags;
        if (set) {
            newFlags = oldFlags | flag;
        } else {
            newFlags = oldFlags & ~flag;
        }
        this.presentFlags = newFlags;
    }

    /**
     * Goes through setLowFlags, which also turns on presence bit 1, so any setter that touches the
     * low flag word marks the word as present.
     */
    private void setLowFlag(int flag, boolean set) {
        short oldFlags = this.lowFlags;
        short newFlags;
        if (set) {
            newFlags = (short) (oldFlags | flag);
        } else {
            newFlags = (short) (oldFlags & ~flag);
        }
        this.setLowFlags(newFlags);
    }

    public final boolean hasLowFlagA() {
        return (this.lowFlags & 1) != 0;
    }

    public final boolean hasLowFlagB() {
        return (this.lowFlags & 2) != 0;
    }

    public final boolean hasLowFlagC() {
        return (this.lowFlags & 4) != 0;
    }

    public final boolean hasLowFlagD() {
        return (this.lowFlags & 8) != 0;
    }

    public final boolean hasBulletChar() {
        return this.hasFlag(128);
    }

    /**
     * True if any of presence bits 1, 2, 4, 8, 32 or 128 is set.
     */
    public final boolean hasAnyPrimaryFlag() {
        boolean hasFlagA = this.hasFlag(1);
        boolean hasFlagB = this.hasFlag(2);
        boolean hasFlagC = this.hasFlag(4);
        boolean hasFlagD = this.hasFlag(8);
        boolean hasBulletFlag = this.hasBulletChar();
        boolean hasBorderFlag = this.hasBorderColor();
        return hasFlagA || hasFlagB || hasFlagC || hasFlagD || hasBulletFlag || hasBorderFlag;
    }

    public final boolean hasAlignment() {
        return this.hasFlag(16);
    }

    public final boolean hasBorderColor() {
        return this.hasFlag(32);
    }

    public final boolean hasWidthPercent() {
        return this.hasFlag(64);
    }

    public final boolean hasLeftIndent() {
        return this.hasFlag(2048);
    }

    public final boolean hasKeepLines() {
        return this.hasFlag(65536);
    }

    public final boolean hasSpaceAfter() {
        return this.hasFlag(256);
    }

    public final boolean hasLineSpacing() {
        return this.hasFlag(1024);
    }

    public final boolean hasDefaultTab() {
        return this.hasFlag(32768);
    }

    public final boolean hasOutlineLevel() {
        return this.hasFlag(2097152);
    }

    public final boolean hasNumberingFlag1() {
        return this.hasFlag(131072);
    }

    public final boolean hasNumberingFlag2() {
        return this.hasFlag(262144);
    }

    public final boolean hasNumberingFlag3() {
        return this.hasFlag(524288);
    }

    public final boolean hasRightIndent() {
        return this.hasFlag(4096);
    }

    public final boolean hasFirstLineIndent() {
        return this.hasFlag(8192);
    }

    public final boolean hasSpaceBefore() {
        return this.hasFlag(16384);
    }

    public final boolean hasTabStops() {
        return this.hasFlag(1048576);
    }

    public final short getLowFlags() {
        return this.lowFlags;
    }

    /**
     * Setting the low flag word also sets presence bit 1, so the word is serialized.
     */
    public final void setLowFlags(short value) {
        this.lowFlags = value;
        this.setFlag(1, true);
    }

    public final short getBulletChar() {
        return this.bulletChar;
    }

    public final void setBulletChar(short value) {
        this.bulletChar = value;
        this.setFlag(128, true);
    }

    public final short getAlignment() {
        return this.alignment;
    }

    /**
     * Besides alignment bit 16, this sets low flag 2 and presence bit 2, and through setLowFlag
     * also presence bit 1. Example: on a fresh object the mask becomes 1 | 2 | 16 = 19.
     */
    public final void setAlignment(short value) {
        this.alignment = value;
        this.setLowFlag(2, true);
        this.setFlag(2 | 16, true);
    }

    public final short getWidthPercent() {
        return this.widthPercent;
    }

    /**
     * Like setAlignment, this sets low flag 8 and presence bits 1, 8 and 64, giving a mask of 73
     * on a fresh object.
     */
    public final void setWidthPercent(short value) {
        this.widthPercent = value;
        this.setLowFlag(8, true);
        this.setFlag(8 | 64, true);
    }

    public final Color2 getBorderColor() {
        return this.borderColor;
    }

    /**
     * Sets low flag 4 and presence bits 1, 4 and 32. A null colour is stored but left out by
     * writeTo.
     */
    public final void setBorderColor(Color2 value) {
        this.borderColor = value;
        this.setLowFlag(4, true);
        this.setFlag(4 | 32, true);
    }

    public final short getLeftIndent() {
        return this.leftIndent;
    }

    public final void setLeftIndent(short value) {
        this.leftIndent = value;
        this.setFlag(2048, true);
    }

    public final short getRightIndent() {
        return this.rightIndent;
    }

    public final void setRightIndent(short value) {
        this.rightIndent = value;
        this.setFlag(4096, true);
    }

    public final short getFirstLineIndent() {
        return this.firstLineIndent;
    }

    public final void setFirstLineIndent(short value) {
        this.firstLineIndent = value;
        this.setFlag(8192, true);
    }

    public final short getSpaceBefore() {
        return this.spaceBefore;
    }

    public final void setSpaceBefore(short value) {
        this.spaceBefore = value;
        this.setFlag(16384, true);
    }

    public final short getSpaceAfter() {
        return this.spaceAfter;
    }

    public final void setSpaceAfter(short value) {
        this.spaceAfter = value;
        this.setFlag(256, true);
    }

    public final short getLineSpacing() {
        return this.lineSpacing;
    }

    public final void setLineSpacing(short value) {
        this.lineSpacing = value;
        this.setFlag(1024, true);
    }

    public final short getDefaultTab() {
        return this.defaultTab;
    }

    public final void setDefaultTab(short value) {
        this.defaultTab = value;
        this.setFlag(32768, true);
    }

    public final TabStops getTabStops() {
        return this.tabStops;
    }

    public final void setTabStops(TabStops value) {
        this.tabStops = value;
        this.setFlag(1048576, true);
    }

    public final short getKeepLines() {
        return this.keepLines;
    }

    public final void setKeepLines(short value) {
        this.keepLines = value;
        this.setFlag(65536, true);
    }

    /**
     * Checks the given numbering's options in order and handles only the first that is true. It
     * sets presence bit 131072, 262144 or 524288 and the matching option bit 1, 2 or 4 on the
     * numbering. If none is true, no presence bit is set and writeTo leaves the numbering out. The
     * argument must not be null, because isOption1 is called on it.
     */
    public final void setNumbering(Numbering value) {
        this.numbering = value;
        if (this.numbering.isOption1()) {
            this.setFlag(131072, true);
            this.numbering.setOption(1, true);
        } else if (this.numbering.isOption2()) {
            this.setFlag(262144, true);
            this.numbering.setOption(2, true);
        } else if (this.numbering.isOption3()) {
            this.setFlag(524288, true);
            this.numbering.setOption(4, true);
        }

    }

    /**
     * These three delegate to the numbering object, which stays null until it is set or parsed.
     */
    public final boolean isNumberingOption1() {
        return this.numbering.isOption1();
    }

    public final boolean isNumberingOption2() {
        return this.numbering.isOption2();
    }

    public final boolean isNumberingOption3() {
        return this.numbering.isOption3();
    }

    public final short getOutlineLevel() {
        return this.outlineLevel;
    }

    public final void setOutlineLevel(short value) {
        this.outlineLevel = value;
        this.setFlag(2097152, true);
    }

    /**
     * Writes the mask and then the selected fields in the order the readers expect. The border
     * colour, tab stops and numbering are written only when their object is also non-null.
     */
    public final void writeTo(OutputStream os) throws IOException {
        BinaryIo.writeInt(this.presentFlags, os);

        boolean hasLowFlagA = this.hasFlag(1);
        boolean hasLowFlagB = this.hasFlag(2);
        boolean hasLowFlagC = this.hasFlag(4);
        boolean hasLowFlagD = this.hasFlag(8);
        if (hasLowFlagA || hasLowFlagB || hasLowFlagC || hasLowFlagD) {
            BinaryIo.writeShort(this.lowFlags, os);
        }

        if (this.hasBulletChar()) {
            BinaryIo.writeShort(this.bulletChar, os);
        }

        if (this.hasAlignment()) {
            BinaryIo.writeShort(this.alignment, os);
        }

        if (this.hasWidthPercent()) {
            BinaryIo.writeShort(this.widthPercent, os);
        }

        if (this.hasBorderColor() && this.borderColor != null) {
            this.borderColor.writeTo(os);
        }

        if (this.hasLeftIndent()) {
            BinaryIo.writeShort(this.leftIndent, os);
        }

        if (this.hasRightIndent()) {
            BinaryIo.writeShort(this.rightIndent, os);
        }

        if (this.hasFirstLineIndent()) {
            BinaryIo.writeShort(this.firstLineIndent, os);
        }

        if (this.hasSpaceBefore()) {
            BinaryIo.writeShort(this.spaceBefore, os);
        }

        if (this.hasSpaceAfter()) {
            BinaryIo.writeShort(this.spaceAfter, os);
        }

        if (this.hasLineSpacing()) {
            BinaryIo.writeShort(this.lineSpacing, os);
        }

        if (this.hasDefaultTab()) {
            BinaryIo.writeShort(this.defaultTab, os);
        }

        if (this.hasTabStops() && this.tabStops != null) {
            this.tabStops.writeTo(os);
        }

        if (this.hasKeepLines()) {
            BinaryIo.writeShort(this.keepLines, os);
        }

        boolean anyNumberingFlag = this.hasNumberingFlag1();
        boolean anyNumberingFlag2 = this.hasNumberingFlag2();
        boolean anyNumberingFlag3 = this.hasNumberingFlag3();
        if ((anyNumberingFlag || anyNumberingFlag2 || anyNumberingFlag3) && this.numbering != null) {
            BinaryIo.writeShort(this.numbering.code, os);
        }

        if (this.hasOutlineLevel()) {
            BinaryIo.writeShort(this.outlineLevel, os);
        }

    }
}
