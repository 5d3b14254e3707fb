package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class GeometryUtils {
    public static void flush(int value) {}
    public static float distance(int value1, int value2, int value3, int value4) { return 0; }
    public static float angle(android.graphics.Point point1, android.graphics.Point point2) { return 0; }
}
