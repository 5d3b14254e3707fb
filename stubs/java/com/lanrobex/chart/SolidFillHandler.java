package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class SolidFillHandler extends ContainerHandler {
    public final RunPropertiesHandler host;

    public SolidFillHandler(RunPropertiesHandler host) {
        super(null);
        this.host = host;
    }
}
