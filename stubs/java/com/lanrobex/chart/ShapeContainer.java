package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ShapeContainer extends ShapeBase {
    public void setNextId(int a) {}
    public void setProperties(PropertyList a) {}
    public void setFormat(Object a) {}
}
