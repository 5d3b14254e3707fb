package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ShapeTypes {
    public static String nameOf(short value) { return null; }
    public static String presetNameOf(String text) { return null; }
}
