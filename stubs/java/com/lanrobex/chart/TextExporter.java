package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class TextExporter {
    public static CharSequence export(TextStore textStore, int value1, int value2) { return null; }
}
