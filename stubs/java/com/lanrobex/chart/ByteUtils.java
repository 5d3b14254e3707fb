package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ByteUtils {
    public static short getUnsignedByte(byte[] data, int pos) {
        return (short) (data[pos] & 0xFF);
    }

    public static int getInt(byte[] data, int pos) {
        return BinaryIo.readInt(data, pos);
    }
}
