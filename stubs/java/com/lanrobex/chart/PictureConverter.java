package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class PictureConverter {
    public PictureConverter(ShapeReadContext a, short b, VmlPictureReference c, String d, String e, String f, Boolean g) {}
    public PictureShape convert() { return null; }
}
