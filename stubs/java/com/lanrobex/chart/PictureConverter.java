package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class PictureConverter {
    public PictureConverter(ShapeReadContext shapeReadContext, short value, VmlPictureReference vmlPictureReference, String text1, String text2, String text3, Boolean booleanValue) {}
    public PictureShape convert() { return null; }
}
