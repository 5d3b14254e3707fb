package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A chart element drawn with a style; the chart context is known as context and as part.
public abstract class ChartElement<T> {
    public ChartElement(ChartContext context, SlideElement shape, T style, ChartCallbacks callbacks) {
        this.context = context;
        this.part = context;
        this.style = style;
    }

    public T style;
    public ChartElementBase model;
    public ChartContext context;
    public ChartContext part;
    public android.graphics.RectF labelBounds;
    public android.graphics.RectF axisBounds;
    public UnitConverter units;
    public ChartStyle graphics() { return null; }
    public ChartStyle getRenderContext() { return null; }
    public T getStyle() { return style; }
    public void refresh() {}
    public void drawContent(android.graphics.Canvas canvas) {}
    public void layoutLabels() {}
    public void layoutAxisBounds() {}
    public void relayout() {}
    public void draw(android.graphics.Canvas canvas) {}
    public void updateLayout() {}
    public void rejectChild(ChartElement<?> chartElement) {}
    public void reload() {}
    public double getScaledWidth() { return 0; }
    public double getScaledHeight() { return 0; }
    public int width() { return 0; }
    public int height() { return 0; }
    public void prepare() {}
    public void drawForeground(android.graphics.Canvas canvas) {}
    public void drawFrame(android.graphics.Canvas canvas) {}
    public int getChartWidth() { return 0; }
    public int getChartHeight() { return 0; }
    public double baseWidth() { return 0; }
    public double baseHeight() { return 0; }
    public ChartContainer getContainer() { return null; }
    public void applyTextStyle(AxisRef axisRef) {}
}
