package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class LayoutUtils {
    public static LayoutItem last(java.util.List<LayoutItem> list) { return null; }
    public static android.graphics.Rect firstRect(java.util.List<android.graphics.Rect> list) { return null; }
    public static android.graphics.Rect lastRect(java.util.List<android.graphics.Rect> list) { return null; }
}
