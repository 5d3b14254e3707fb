package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class GeometryUtils {
    public static void flush(int a) {}
    public static float distance(int a, int b, int c, int d) { return 0; }
    public static float angle(android.graphics.Point a, android.graphics.Point b) { return 0; }
}
