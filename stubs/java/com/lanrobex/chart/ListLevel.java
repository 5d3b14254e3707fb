package com.lanrobex.chart;

import java.io.IOException;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ListLevel {
    public final byte[] bytes;

    // The engine's record layout is not in the fragment; here: a short length, then the bytes.
    public ListLevel(WordStream stream) throws IOException {
        bytes = stream.readBytes(stream.readUnsignedShort());
    }
}
