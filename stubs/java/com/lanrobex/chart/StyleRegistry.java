package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class StyleRegistry {
    public static final StyleRegistry registry = new StyleRegistry();
    public static final StyleRegistry defaults = new StyleRegistry();
    public Object get(int value) { return null; }
}
