package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ShapeGroup extends ShapeBase {
    public ShapeGroup.Entry getEntry() { return null; }
    public void setEntry(ShapeGroup.Entry entry) {}
    public static class Entry {
        public void setProperties(PropertyList propertyList) {}
        public void setFormat(Object objectValue) {}
    }
}
