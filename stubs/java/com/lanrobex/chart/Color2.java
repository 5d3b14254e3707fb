package com.lanrobex.chart;

import java.io.IOException;
import java.io.OutputStream;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A 4-byte colour.
public class Color2 {
    private final byte[] bytes;

    public Color2(int value) {
        bytes = new byte[4];
        BinaryIo.writeIntAt(bytes, 0, value);
    }

    public Color2(byte[] bytes) {
        this.bytes = bytes;
    }

    public void writeTo(OutputStream os) throws IOException {
        os.write(bytes);
    }
}
