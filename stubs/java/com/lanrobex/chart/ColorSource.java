package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public interface ColorSource {
    StyleColor getLineFill();
    StyleColor getEffectFill();
    StyleColor getTextFill();
    StyleColor getFillColor(int a, int b);
    StyleColor getTextColor(int a, int b);
    StyleFill getBackgroundFill();
    StyleFill getLineColor(int a, int b);
    StyleFill getEffectColor(int a, int b);
}
