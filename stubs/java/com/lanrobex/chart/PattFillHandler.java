package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Hands a pattFill element to the sink as a fill of kind 4.
public class PattFillHandler extends FillHandler {
    public PattFillHandler(ThemeSink host) {
        super(host, 4);
    }
}
