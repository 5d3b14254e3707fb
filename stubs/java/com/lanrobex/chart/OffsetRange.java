package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public abstract class OffsetRange {
    public abstract int getStart();

    public abstract int getEnd();
}
