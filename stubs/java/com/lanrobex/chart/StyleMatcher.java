package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Keeps the run it was given last as its match.
public class StyleMatcher {
    private StyleRun match;

    public void accept(StyleRun styleRun) {
        match = styleRun;
    }

    public Object getMatch() {
        return match;
    }
}
