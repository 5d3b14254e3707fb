package com.lanrobex.chart;

import java.util.Vector;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ThemeFont {
    public FillColor color;
    public Vector<?> colorList;
    public int refIndex;
}
