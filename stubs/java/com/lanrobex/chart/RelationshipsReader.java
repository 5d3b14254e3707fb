package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class RelationshipsReader {
    public void readFrom(java.io.InputStream inputStream) {}
}
