package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ShapeOutline {
    public boolean enabled;
    public void setBounds(android.graphics.Rect a) {}
    public void setFlip(FlipState a) {}
    public void update() {}
    public void draw(android.graphics.Canvas a) {}
    public void setRotation(Object a) {}
}
