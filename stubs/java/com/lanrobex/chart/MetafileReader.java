package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class MetafileReader {
    public MetafileReader(java.io.InputStream a) {}
    public android.graphics.Rect getBounds() { return null; }
    public android.graphics.Bitmap render(int a, int b, BaseRenderer c) { return null; }
}
