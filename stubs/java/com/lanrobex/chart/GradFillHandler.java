package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class GradFillHandler extends ContainerHandler {
    public final RunPropertiesHandler host;

    public GradFillHandler(RunPropertiesHandler host) {
        super(null);
        this.host = host;
    }
}
