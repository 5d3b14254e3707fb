package com.lanrobex.chart;

import java.io.IOException;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ListDefinition {
    public byte levelCount;
    public ListLevel[] levels = new ListLevel[9];

    // The engine's record layout is not in the fragment; here: the level count, one byte.
    public ListDefinition(WordStream stream) throws IOException {
        levelCount = stream.readByte();
    }
}
