package com.lanrobex.chart;

import java.io.IOException;
import java.io.OutputStream;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A style record: header (type in the high bits), identifier, length.
public abstract class StyleBase {
    public int header;
    public int identifier;

    public abstract void writeTo(OutputStream os) throws IOException;

    // The type sits above the low four bits of the header.
    public void initType(int type) {
        header = type << 4;
    }

    public void readHeader(byte[] data, int off) {
        header = BinaryIo.readShort(data, off);
        identifier = BinaryIo.readShort(data, off + 2);
    }
}
