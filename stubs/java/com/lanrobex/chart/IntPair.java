package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class IntPair extends PropertyValue {
    public final int first, second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
