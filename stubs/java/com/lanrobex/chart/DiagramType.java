package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public enum DiagramType {
    Nil, Canvas, Radial, Cycle, Stacked, Venn, Bullseye;
    public String getValue() { return null; }
}
