package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A colour transform by type ("tint", "shade") and value (in 1000ths of a percent).
public class ColorTransform {
    public String type;
    public String value;
}
