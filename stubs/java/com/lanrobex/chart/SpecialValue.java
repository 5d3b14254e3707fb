package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// UNSET is the older name of DEFAULT; SET marks a style as given.
public enum SpecialValue {
    DEFAULT, SET;
    public static final SpecialValue UNSET = DEFAULT;
}
