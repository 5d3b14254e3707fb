package com.lanrobex.chart;

import java.io.IOException;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class TextboxEntry {
    public final byte[] bytes;

    // 12 bytes, kept as read.
    public TextboxEntry(WordStream stream) throws IOException {
        bytes = stream.readBytes(12);
    }
}
