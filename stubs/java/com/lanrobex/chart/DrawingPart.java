package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A drawing in the document: its size is its extent; positions belong to the engine.
public class DrawingPart {
    public DrawingShape shape;
    public final Extent extent = new Extent();

    public Extent getExtent() { return extent; }
    public void setAnchor(int value1, int value2) {}
    public void setPosition(int value1, int value2) {}
    public float getAngle() { return 0; }
    public float[] getPoints() { return null; }
    public long getWidth() { return extent.width; }
    public long getHeight() { return extent.height; }
    public ShapeProps getShapeProps() { return null; }
    public int getX() { return 0; }
    public int getY() { return 0; }
    public void setWidth(Distance distance) {
        extent.unit = distance.unit;
        extent.width = distance.value;
    }
    public void setHeight(Distance distance) {
        extent.unit = distance.unit;
        extent.height = distance.value;
    }
}
