package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Hands a solidFill element to the sink as a fill of kind 1.
public class SolidFillHandler extends FillHandler {
    public SolidFillHandler(ThemeSink host) {
        super(host, 1);
    }
}
