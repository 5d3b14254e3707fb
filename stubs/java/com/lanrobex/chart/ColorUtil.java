package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ColorUtil {
    // Splits an RGB colour into red, green and blue, and joins them again.
    public static int[] toComponents(FillColor color) {
        int rgb = color.getRgb();
        return new int[] {rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF};
    }

    public static FillColor fromComponents(int[] c) {
        return new FillColor(c[0] << 16 | c[1] << 8 | c[2]);
    }
}
