package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// The older name of ChartComponent (AxisChart's base): element is the model, getWidth() and
// getHeight() are width() and height().
public abstract class LabelRenderer extends ChartComponent {
    public final ChartElementBase element;

    public LabelRenderer(ChartContext context, SlideElement chart, ChartStyle style, ChartCallbacks callbacks) {
        super(context, chart, style, callbacks);
        this.element = model;
    }

    public int getWidth() { return width(); }
    public int getHeight() { return height(); }
}
