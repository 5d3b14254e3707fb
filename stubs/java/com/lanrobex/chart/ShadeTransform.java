package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ShadeTransform extends ColorTransform {
    public ShadeTransform(int value) {
        this.type = "shade";
        this.value = String.valueOf(value);
    }
}
