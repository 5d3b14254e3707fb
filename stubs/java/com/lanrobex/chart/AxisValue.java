package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class AxisValue {
    public double value() { return 0; }
    public float getValue() { return 0; }
}
