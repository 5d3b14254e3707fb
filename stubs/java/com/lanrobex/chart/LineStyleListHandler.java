package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class LineStyleListHandler extends ContainerHandler {
    public final ThemeData theme;

    public LineStyleListHandler(ThemeData theme) {
        super(null);
        this.theme = theme;
    }
}
