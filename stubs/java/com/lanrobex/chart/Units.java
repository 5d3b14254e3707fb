package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class Units {
    // The engine's unit conversion is not in the fragment; values pass through.
    public static int of(int value) {
        return value;
    }
}
