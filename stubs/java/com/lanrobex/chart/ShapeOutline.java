package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ShapeOutline {
    public boolean enabled;
    public void setBounds(android.graphics.Rect rect) {}
    public void setFlip(FlipState flipState) {}
    public void update() {}
    public void draw(android.graphics.Canvas canvas) {}
    public void setRotation(Object objectValue) {}
}
