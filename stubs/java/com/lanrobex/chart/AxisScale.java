package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A scale entry: its value, for a layout entry its anchor (mode).
public class AxisScale<T> {
    public T value;
    public AxisScale(T value) { this.value = value; }
    public Object mode() { return value; }
    public AxisAnchor getAnchor() { return (AxisAnchor) value; }
    public T getValue() { return value; }
}
