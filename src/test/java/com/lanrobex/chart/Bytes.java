/*
 * Builds little-endian test input by writing bytes, shorts and ints in sequence into a fixed
 * buffer, with at() jumping to an offset. array() and stream() return what was written up to the
 * current position.
 */
package com.lanrobex.chart;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/** Little-endian test input: bytes (b), shorts (s) and ints (i) in order. */
final class Bytes {
    /**
     * Capacity is 2048 bytes, and writing past it throws BufferOverflowException.
     */
    private final ByteBuffer buf = ByteBuffer.allocate(2048).order(ByteOrder.LITTLE_ENDIAN);

    Bytes b(int... values) {
        for (int v : values) {
            buf.put((byte) v);
        }
        return this;
    }

    Bytes s(int... values) {
        for (int v : values) {
            buf.putShort((short) v);
        }
        return this;
    }

    Bytes i(int... values) {
        for (int v : values) {
            buf.putInt(v);
        }
        return this;
    }

    Bytes at(int position) {
        buf.position(position);
        return this;
    }

    byte[] array() {
        // The copy ends at the current position, so moving at() forward zero-pads the result, and
        // moving it backward cuts the result short.
        return Arrays.copyOf(buf.array(), buf.position());
    }

    WordStream stream() {
        return new WordStream(array());
    }
}
