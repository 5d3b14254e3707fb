package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class UnitConverter {
    public static long convert(int a, long b) { return 0; }
    public static void setScale(float a) {}
    public static int toUnits(int a) { return 0; }
    public static float toPixels(long a) { return 0; }
}
