package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class PattFillHandler extends ContainerHandler {
    public final RunPropertiesHandler host;

    public PattFillHandler(RunPropertiesHandler host) {
        super(null);
        this.host = host;
    }
}
