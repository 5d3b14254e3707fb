package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class DrawingObjectConverter {
    public DrawingObjectConverter(String text, VmlElement vmlElement, VmlStyle vmlStyle, boolean flag, ConversionOptions conversionOptions) {}
    public DrawingObject convert() { return null; }
}
