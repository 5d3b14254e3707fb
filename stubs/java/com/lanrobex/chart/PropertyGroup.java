package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// One cell's properties in a table row, with its width as style index.
public class PropertyGroup extends PropertyMap {
    private int styleIndex;

    public void setStyleIndex(int styleIndex) {
        this.styleIndex = styleIndex;
    }

    public int getStyleIndex() {
        return styleIndex;
    }

    public void copyFrom(PropertyGroup source) {
        entries.putAll(source.entries);
    }
}
