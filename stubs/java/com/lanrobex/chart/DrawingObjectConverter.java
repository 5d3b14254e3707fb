package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class DrawingObjectConverter {
    public DrawingObjectConverter(String a, VmlElement b, VmlStyle c, boolean d, ConversionOptions e) {}
    public DrawingObject convert() { return null; }
}
