package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ShapeContainer extends ShapeBase {
    public void setNextId(int value) {}
    public void setProperties(PropertyList propertyList) {}
    public void setFormat(Object objectValue) {}
}
