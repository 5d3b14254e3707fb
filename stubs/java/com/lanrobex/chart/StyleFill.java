package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class StyleFill {
    public final int type;
    public final SchemeColor color;

    public StyleFill(int type, SchemeColor color) {
        this.type = type;
        this.color = color;
    }

    public static StyleFill of(int type, SchemeColor color) {
        return new StyleFill(type, color);
    }
}
