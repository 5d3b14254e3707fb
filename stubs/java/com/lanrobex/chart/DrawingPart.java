package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A drawing in the document; sizes and positions belong to the engine.
public class DrawingPart {
    public DrawingShape shape;

    public Extent getExtent() { return null; }
    public void setAnchor(int value1, int value2) {}
    public void setPosition(int value1, int value2) {}
    public float getAngle() { return 0; }
    public float[] getPoints() { return null; }
    public long getWidth() { return 0; }
    public long getHeight() { return 0; }
    public ShapeProps getShapeProps() { return null; }
    public int getX() { return 0; }
    public int getY() { return 0; }
    public void setWidth(Distance distance) {}
    public void setHeight(Distance distance) {}
}
