package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class VmlShapeWriter {
    public VmlShapeWriter(String text1, String text2, String text3) {}
    public void setCoordOrigin(double value1, double value2) {}
    public void setCoordSize(double value1, double value2) {}
    public String write(Object objectValue) { return null; }
    public void setShapeData(Rect rect1, Rect rect2, Object objectValue1, Object objectValue2, Object objectValue3, String text) {}
}
