package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A group's child: the model and the style it stands for.
public class GroupChild {
    public final SlideElement model;
    public final Object style;
    public GroupChild(SlideElement model, Object style) {
        this.model = model;
        this.style = style;
    }
}
