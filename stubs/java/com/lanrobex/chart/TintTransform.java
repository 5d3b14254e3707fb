package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class TintTransform extends ColorTransform {
    public TintTransform(int value) {
        this.type = "tint";
        this.value = String.valueOf(value);
    }
}
