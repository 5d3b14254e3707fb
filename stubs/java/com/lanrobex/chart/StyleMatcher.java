package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class StyleMatcher {
    public void accept(StyleRun styleRun) {}
    public Object getMatch() { return null; }
}
