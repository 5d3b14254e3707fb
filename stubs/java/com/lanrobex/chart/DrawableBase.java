package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Something drawn over a document range [index, endIndex).
public abstract class DrawableBase {
    public DrawingPart drawing;

    public abstract int getIndex();

    public abstract int getEndIndex();

    public abstract void shift(int delta);

    public DocNode getNode() { return null; }
    public void setPoints(float[] points) {}
    public Object getRotation() { return null; }
}
