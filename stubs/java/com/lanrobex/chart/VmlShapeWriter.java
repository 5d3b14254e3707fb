package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class VmlShapeWriter {
    public VmlShapeWriter(String a, String b, String c) {}
    public void setCoordOrigin(double a, double b) {}
    public void setCoordSize(double a, double b) {}
    public String write(Object a) { return null; }
    public void setShapeData(Rect a, Rect b, Object c, Object d, Object e, String f) {}
}
