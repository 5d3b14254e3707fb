package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ThemeLoader {
    public String getName() { return null; }
    public FillColor getColor() { return null; }
    public ThemeData getFormatScheme() { return null; }
}
