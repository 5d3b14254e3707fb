package com.lanrobex.chart;

import java.io.IOException;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class BaseTable {
    public byte[] buffer = new byte[512];

    // Reads the 512-byte page that starts at pos.
    public void readFrom(WordStream stream, int pos) throws IOException {
        stream.seek(Seek.Origin.begin, pos);
        stream.readFully(buffer);
    }
}
