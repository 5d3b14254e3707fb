package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ShapeListTable extends ShapeBase {
    public void setLinkId(int a) {}
    public void setProperties(PropertyList a) {}
    public PropertyMap getProperties() { return null; }
}
