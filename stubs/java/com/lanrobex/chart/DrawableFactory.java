package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class DrawableFactory {
    public static android.graphics.drawable.Drawable getDrawable(android.content.Context context, int value) { return null; }
    public static String getString(android.content.Context context, int value) { return null; }
    public static android.graphics.drawable.Drawable load(android.content.Context context, int value) { return null; }
}
