package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Hands a gradFill element to the sink as a fill of kind 2.
public class GradFillHandler extends FillHandler {
    public GradFillHandler(ThemeSink host) {
        super(host, 2);
    }
}
