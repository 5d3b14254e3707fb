package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ThemeHandler extends ContainerHandler {
    public final ThemeData theme;

    public ThemeHandler(ThemeData theme) {
        super(null);
        this.theme = theme;
    }
}
