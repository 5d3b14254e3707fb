package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public interface ColorSource {
    StyleColor getLineFill();
    StyleColor getEffectFill();
    StyleColor getTextFill();
    StyleColor getFillColor(int value1, int value2);
    StyleColor getTextColor(int value1, int value2);
    StyleFill getBackgroundFill();
    StyleFill getLineColor(int value1, int value2);
    StyleFill getEffectColor(int value1, int value2);
}
