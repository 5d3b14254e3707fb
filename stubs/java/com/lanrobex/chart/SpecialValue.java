package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// UNSET is the older name of DEFAULT.
public enum SpecialValue {
    DEFAULT;
    public static final SpecialValue UNSET = DEFAULT;
}
