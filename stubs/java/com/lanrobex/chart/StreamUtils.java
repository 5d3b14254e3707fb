package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class StreamUtils {
    public static byte[] readAll(java.io.InputStream a) { return null; }
    public static Geometry toGeometry(short a) { return null; }
    public static double fromFixedPoint(double a) { return 0; }
    public static int scaleValue(double a) { return 0; }
}
