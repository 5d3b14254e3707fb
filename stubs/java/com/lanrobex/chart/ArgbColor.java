package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ArgbColor {
    public ArgbColor(int a, int b, int c, int d) {}
    public ArgbColor(int a, boolean b) {}
    public int argb;
    public int getRed() { return 0; }
    public int getGreen() { return 0; }
    public int getBlue() { return 0; }
}
