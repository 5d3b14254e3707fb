package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class RenderOptions {
    public boolean themed;
    public int bgColor;
    public Object foreground;
}
