package com.lanrobex.chart;

import java.util.Locale;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public enum DiagramType {
    Nil, Canvas, Radial, Cycle, Stacked, Venn, Bullseye;

    // The attribute value: the name in lower case.
    public String getValue() {
        return name().toLowerCase(Locale.ROOT);
    }
}
