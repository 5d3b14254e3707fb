package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ShapeListTable extends ShapeBase {
    public void setLinkId(int value) {}
    private PropertyList properties;

    public void setProperties(PropertyList properties) {
        this.properties = properties;
    }

    public PropertyMap getProperties() {
        return properties;
    }
}
