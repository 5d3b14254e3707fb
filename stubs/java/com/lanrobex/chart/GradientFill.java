package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class GradientFill {
    public GradientStopList stopList;

    public void setStopList(GradientStopList stopList) {
        this.stopList = stopList;
    }
}
