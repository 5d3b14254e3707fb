package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Hands a blipFill element to the sink as a fill of kind 3.
public class BlipFillHandler extends FillHandler {
    public BlipFillHandler(ThemeSink host) {
        super(host, 3);
    }
}
