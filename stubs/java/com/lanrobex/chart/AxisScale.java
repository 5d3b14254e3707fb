package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class AxisScale<T> {
    public Object mode() { return null; }
    public AxisAnchor getAnchor() { return null; }
    public T getValue() { return null; }
}
