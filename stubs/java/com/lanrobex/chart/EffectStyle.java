package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A shape's effect: the VML shadow it was made from.
public class EffectStyle {
    public Object shadow;
}
