package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class FillProperties {
    public GradientFill gradientFill;

    public void setGradientFill(GradientFill gradientFill) {
        this.gradientFill = gradientFill;
    }
}
