package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Screen pixels (at 96 dpi and the zoom given to setScale) to and from the document's units, by
// the unit codes a Distance carries: 0 pixels, 1 twips, 2 EMU.
public class UnitConverter {
    private static final long[] PER_PIXEL = {1, 15, 9525};
    private static float scale = 1;

    public static long convert(int unit, long pixels) {
        return Math.round(pixels * PER_PIXEL[unit] / (double) scale);
    }

    public static void setScale(float value) {
        scale = value;
    }

    // Pixels to twips.
    public static int toUnits(int pixels) {
        return (int) convert(1, pixels);
    }

    // EMU to pixels.
    public static float toPixels(long emu) {
        return emu * scale / PER_PIXEL[2];
    }
}
