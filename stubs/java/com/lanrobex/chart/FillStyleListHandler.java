package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class FillStyleListHandler extends ContainerHandler {
    public final FormatSchemeHandler.FillStyleSink host;

    public FillStyleListHandler(FormatSchemeHandler.FillStyleSink host) {
        super(null);
        this.host = host;
    }
}
