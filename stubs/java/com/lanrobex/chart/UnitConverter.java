package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class UnitConverter {
    public static long convert(int value1, long value2) { return 0; }
    public static void setScale(float value) {}
    public static int toUnits(int value) { return 0; }
    public static float toPixels(long value) { return 0; }
}
