package com.lanrobex.chart;

import java.io.IOException;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class TextBoxEntry {
    public int nextReuse, reuseCount;

    // 22 bytes: the next reusable index, the reusable count, then 14 bytes not used here.
    public TextBoxEntry(WordStream stream) throws IOException {
        nextReuse = stream.readInt();
        reuseCount = stream.readInt();
        stream.readBytes(14);
    }
}
