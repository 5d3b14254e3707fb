package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class StyleColor {
    public final int type;
    public final SchemeColor color;

    public StyleColor(int type, SchemeColor color) {
        this.type = type;
        this.color = color;
    }

    public static StyleColor of(int type, SchemeColor color) {
        return new StyleColor(type, color);
    }

    // A stroke filled with this colour; painting it in the theme's colours is the engine's.
    public StrokeSpec resolve(Theme theme) {
        StrokeSpec stroke = new StrokeSpec();
        stroke.fill = new LineSpec();
        stroke.fill.color = color;
        return stroke;
    }
}
