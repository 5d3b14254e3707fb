package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ValueSource<T> {
    public java.util.List<T> getItems() { return null; }
}
