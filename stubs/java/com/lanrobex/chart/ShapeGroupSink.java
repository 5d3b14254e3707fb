package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ShapeGroupSink extends StyleState {
    public final ShapeGroup group;

    public ShapeGroupSink(ShapeGroup group) {
        this.group = group;
    }
}
