/*
 * Holds one shape anchor record: a shape id, a bounding rectangle given by left, top, right and
 * bottom coordinates, a 16-bit options word and a text box count. The stream constructor fills
 * every field in record order, and getSize reports the byte length of that record so a containing
 * plex can work out how many records a block holds. The flag and small-number getters decode the
 * options word through shared bit masks, while equality is judged by shape id alone.
 */
package com.lanrobex.chart;

import java.io.IOException;

/**
 * Shape anchor entry: shape id, bounding rectangle, options and text box count.
 * Contained in an array within the <code>FileShapeTable</code> class.
 */
public final class FileShape {

    /**
     * Shared masks over the options word; together they cover bits 0 to 15 once each with no
     * overlap, for example bits 5 to 8 for wrap and bits 9 to 12 for wrap kind.
     */
    private static BitMask bxMask       = BitMaskFactory.getInstance(0x6);
    private static BitMask byMask       = BitMaskFactory.getInstance(0x18);
    private static BitMask anchorLockMask   = BitMaskFactory.getInstance(0x8000);
    private static BitMask belowTextMask    = BitMaskFactory.getInstance(0x4000);
    private static BitMask headerMask       = BitMaskFactory.getInstance(0x1);
    private static BitMask simpleMask       = BitMaskFactory.getInstance(0x2000);
    private static BitMask wrapMask         = BitMaskFactory.getInstance(0x01E0);
    private static BitMask wrapKindMask     = BitMaskFactory.getInstance(0x1E00);

    private int shapeId;

    private int xaLeft;

    private int yaTop;

    private int xaRight;

    private int yaBottom;

    private short options;

    private int textboxCount;

    public FileShape() {
    }

    /**
     * Reads exactly 26 bytes in a fixed order (five ints, one short, one int), which must stay in
     * step with getSize.
     */
    public FileShape(WordStream stream) throws IOException {
        shapeId = stream.readInt();
        xaLeft = stream.readInt();
        yaTop = stream.readInt();
        xaRight = stream.readInt();
        yaBottom = stream.readInt();
        options = stream.readShort();
        textboxCount = stream.readInt();
    }

    public final int getShapeId() {
        return shapeId;
    }

    public final short getWrap() {
        return (short) wrapMask.getValue(options);
    }

    public final short getWrapKind() {
        return (short) wrapKindMask.getValue(options);
    }

    public final int getXaLeft() {
        return xaLeft;
    }

    public final int getXaRight() {
        return xaRight;
    }

    public final int getYaBottom() {
        return yaBottom;
    }

    public final int getYaTop() {
        return yaTop;
    }

    public final boolean isAnchorLocked() {
        return anchorLockMask.isSet(options);
    }

    public final boolean isBelowText() {
        return belowTextMask.isSet(options);
    }

    @Override
    public final String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("spid: ").append(shapeId).append(", ");
        buf.append("xaLeft: ").append(xaLeft).append(", ");
        buf.append("yaTop: ").append(yaTop).append(", ");
        buf.append("xaRight: ").append(xaRight).append(", ");
        buf.append("yaBottom: ").append(yaBottom).append(", ");
        buf.append("options: ").append(options).append(" ");
        // Flags without their own getter are decoded here directly from options with their masks.
        buf.append("(fHdr: ").append(headerMask.isSet(options)).append(", ");
        buf.append("bx: ").append((short) bxMask.getValue(options)).append(", ");
        buf.append("by: ").append((short) byMask.getValue(options)).append(", ");
        buf.append("wr: ").append(getWrap()).append(", ");
        buf.append("wrk: ").append(getWrapKind()).append(", ");
        buf.append("fRcaSimple: ").append(simpleMask.isSet(options)).append(", ");
        buf.append("fBelowText: ").append(isBelowText()).append(", ");
        buf.append("fAnchorLock: ").append(isAnchorLocked()).append("), ");
        buf.append("cTxbx: ").append(textboxCount);
        return buf.toString();
    }

    /**
     * Only the shape id is compared, so two records with the same id but different rectangles or
     * options are equal.
     */
    @Override
    public final boolean equals(Object o) {
    	if (!(o instanceof FileShape)){
    		return false;
    	}
    	return shapeId == ((FileShape)o).shapeId;
    }
    
    public static int getSize() {
        return 26;
    }

}
