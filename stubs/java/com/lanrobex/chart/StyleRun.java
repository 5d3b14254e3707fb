package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A named style over the text [start, end).
public class StyleRun {
    public final int start, end;
    public final String style;

    public StyleRun(int start, int end, String style) {
        this.start = start;
        this.end = end;
        this.style = style;
    }
}
