package com.lanrobex.chart;

import java.io.IOException;

/**
 * Paragraph start positions and property offsets read from a table page.
 */
public final class ParagraphIndex extends BaseTable {

    public int paragraphCount;
    public int[] cps = new int[30];
    public short[] paragraphFlags = new short[29];
    public RunBuffer cache = new RunBuffer();
    public SprmApplier formatCache;
    public int cursor;
    public WordStream stream;

    /**
     * @param document document context handed to the property applier
     * @param stream   stream this index belongs to
     */
    public ParagraphIndex(DocContext document, WordStream stream) {
        this.formatCache = new SprmApplier(document);
        this.stream = stream;
    }

    /**
     * Reads the paragraph count, the positions and the property offsets of the page.
     */
    @Override
    public final void readFrom(WordStream stream, int pos) throws IOException {
        super.readFrom(stream, pos);

        // read in the associated paragraph data
        this.paragraphCount = ByteUtils.getUnsignedByte(buffer, 511);

        if (paragraphCount <= 0 || paragraphCount > 29) {
            throw new DocumentException("Unknow paragraph count : " + paragraphCount);
        }

        // CPs
        for (int i = 0; i <= paragraphCount; i++) {
            this.cps[i] = ByteUtils.getInt(this.buffer, i * 4);
        }


        // Read paragraph flags
        int offset = (paragraphCount + 1) * 4;
        for (int i = 0; i < paragraphCount; i++) {
            paragraphFlags[i] = ByteUtils.getUnsignedByte(this.buffer, offset + (i * 13));
        }

        cursor = 1;
    }

    public final void seekCp(int cp) {
        if ((cp < cps[cursor - 1]) || (cp >= cps[cursor])) {
            int idx = ArraySearch.find(cps, cp, 0, paragraphCount);
            if (cps[idx] == cp) {
                cursor = idx + 1;
            } else {
                cursor = idx;
            }
        }
    }
}
