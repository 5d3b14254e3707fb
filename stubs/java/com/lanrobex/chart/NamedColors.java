package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class NamedColors {
    public static int getColor(String a) { return 0; }
}
