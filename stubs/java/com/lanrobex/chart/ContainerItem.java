package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ContainerItem {
    public Placeholder getPlaceholder() { return null; }
    public boolean isPlaceholder() { return false; }
}
