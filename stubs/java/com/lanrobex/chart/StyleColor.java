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

    // Resolving against a theme into a stroke is the engine's rendering.
    public StrokeSpec resolve(Theme theme) {
        return null;
    }
}
