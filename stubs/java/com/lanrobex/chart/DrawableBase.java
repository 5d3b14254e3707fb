package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class DrawableBase {
    public DrawingPart drawing;
    public int getIndex() { return 0; }
    public int getEndIndex() { return 0; }
    public void shift(int a) {}
    public DocNode getNode() { return null; }
    public void setPoints(float[] a) {}
    public Object getRotation() { return null; }
}
