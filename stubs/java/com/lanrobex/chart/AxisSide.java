package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public enum AxisSide {
    Bottom, Left, Right, Top, TopRight;
}
