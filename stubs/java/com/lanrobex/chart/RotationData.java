package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class RotationData {
    public int getAngle() { return 0; }
}
