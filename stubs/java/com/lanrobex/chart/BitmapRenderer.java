package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class BitmapRenderer {
    public BitmapRenderer(int value1, int value2) throws RenderException {}
    public void render(int value1, int value2) throws RenderException {}
    public static boolean isAvailable() { return false; }
    public int[] getPixels() { return null; }
    public void setCallback(AxisRenderCallback axisRenderCallback) {}
}
