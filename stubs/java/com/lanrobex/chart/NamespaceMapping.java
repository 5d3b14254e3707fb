package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class NamespaceMapping {
    public NamespaceMapping(String text, int value) {}
}
