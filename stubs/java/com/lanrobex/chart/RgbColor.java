package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class RgbColor {
    public final int rgb;

    public RgbColor(int rgb) {
        this.rgb = rgb;
    }

    public static RgbColor of(int rgb) {
        return new RgbColor(rgb);
    }
}
