package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class MetafileReader {
    public MetafileReader(java.io.InputStream inputStream) {}
    public android.graphics.Rect getBounds() { return null; }
    public android.graphics.Bitmap render(int value1, int value2, BaseRenderer baseRenderer) { return null; }
}
