package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class TabStop {
    public final int leader, position, alignment;

    public TabStop(int leader, short position, int alignment) {
        this.leader = leader;
        this.position = position;
        this.alignment = alignment;
    }

    public TabStop(int position, int alignment) {
        this(0, (short) position, alignment);
    }
}
