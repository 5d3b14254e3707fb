package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class PropertyDefaults {
    public static PropertyDefaults instance = new PropertyDefaults();
    public Object get(int value) { return null; }
}
