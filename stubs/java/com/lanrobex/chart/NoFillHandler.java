package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Hands a noFill element to the sink as a fill of kind 0.
public class NoFillHandler extends FillHandler {
    public NoFillHandler(ThemeSink host) {
        super(host, 0);
    }
}
