package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public enum ToggleValue {
    TRUE, FALSE;

    public boolean isOn() {
        return this == TRUE;
    }
}
