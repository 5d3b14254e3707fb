package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class BaseRenderer {
    public BaseRenderer(float value) {}
    public boolean isCancelled() { return false; }
}
