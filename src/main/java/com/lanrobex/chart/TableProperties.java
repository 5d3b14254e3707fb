/*
 * Holds up to three optional values gated by bits in a 32-bit mask and moves them to and from
 * bytes. readFrom and writeTo use the same order: the mask, then the 8388608 value, then the
 * 33554432 value, then the two-short pair for 16777216.
 */
package com.lanrobex.chart;

import java.io.IOException;
import java.io.OutputStream;

public final class TableProperties {
    public short extraValue;
    private int presenceFlags;
    private short secondValue;
    private ShortPair pairValue;

    /**
     * Returns the bytes consumed. With only the pair bit set, that is 4 + 2 + 2 = 8. The pair's
     * second short is counted without advancing pos, because nothing follows it.
     */
    public final int readFrom(byte[] data, int startPos) {
        this.presenceFlags = BinaryIo.readInt(data, startPos);
        int bytesRead = 4;
        int pos = startPos + 4;
        if (this.hasFlag(8388608)) {
            this.secondValue = BinaryIo.readShort(data, pos);
            pos += 2;
            bytesRead += 2;
        }

        if (this.hasExtraValue()) {
            this.extraValue = BinaryIo.readShort(data, pos);
            pos += 2;
            bytesRead += 2;
        }

        if (this.hasPairValue()) {
            short shortValue1 = BinaryIo.readShort(data, pos);
            pos += 2;
            bytesRead += 2;
            short shortValue2 = BinaryIo.readShort(data, pos);
            bytesRead += 2;
            this.pairValue = new ShortPair(shortValue1, shortValue2);
        }

        return bytesRead;
    }

    public final boolean hasExtraValue() {
        return this.hasFlag(33554432);
    }

    public final boolean hasPairValue() {
        return this.hasFlag(16777216);
    }

    private boolean hasFlag(int flag) {
        return (flag & this.presenceFlags) != 0;
    }

    public final short getExtraValue() {
        return this.extraValue;
    }

    public final ShortPair getPairValue() {
        return this.pairValue;
    }

    public final void writeTo(OutputStream os) throws IOException {
        BinaryIo.writeInt(this.presenceFlags, os);
        if (this.hasFlag(8388608)) {
            BinaryIo.writeShort(this.secondValue, os);
        }

        if (this.hasExtraValue()) {
            BinaryIo.writeShort(this.extraValue, os);
        }

        // The pair is written only when its object exists; readFrom is the only place in this
        // class that creates one.
        if (this.hasPairValue() && this.pairValue != null) {
            BinaryIo.writeShort(this.pairValue.first, os);
            BinaryIo.writeShort(this.pairValue.second, os);
        }

    }
}
