package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ShortPair {
    public final int first, second;

    public ShortPair(short first, short second) {
        this.first = first;
        this.second = second;
    }
}
