package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A number, as given.
public class AxisValue {
    public double value;
    public AxisValue(double value) { this.value = value; }
    public double value() { return value; }
    public float getValue() { return (float) value; }
}
