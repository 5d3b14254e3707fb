package com.lanrobex.chart;

import java.io.IOException;
import java.io.OutputStream;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Little-endian reads and writes.
public class BinaryIo {
    public static short readShort(byte[] data, int pos) {
        return (short) (data[pos] & 0xFF | (data[pos + 1] & 0xFF) << 8);
    }

    public static int readInt(byte[] data, int pos) {
        return readShort(data, pos) & 0xFFFF | readShort(data, pos + 2) << 16;
    }

    public static void writeIntAt(byte[] data, int pos, int value) {
        for (int i = 0; i < 4; i++) {
            data[pos + i] = (byte) (value >> 8 * i);
        }
    }

    public static void writeInt(int value, OutputStream os) throws IOException {
        byte[] b = new byte[4];
        writeIntAt(b, 0, value);
        os.write(b);
    }

    public static void writeShort(int value, OutputStream os) throws IOException {
        os.write(value);
        os.write(value >> 8);
    }
}
