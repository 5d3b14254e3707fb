package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ThemeColors {
    public static ThemeColors forMode(ViewerCallbacks.ThemeMode themeMode) { return null; }
    public int getBackground() { return 0; }
    public Object getForeground() { return null; }
}
