package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A chart element drawn with a style; the chart context is known as context and as part. It keeps
// the chart model it is given (a ChartElementBase), whose size in pixels is its own; when its style
// is a ChartStyle, graphics() and getRenderContext() hand back that same style. Its base scale
// (baseWidth/baseHeight) is 1: nothing here zooms an element. applyTextStyle sets a text style on
// graphics()'s text metrics as ChartComponent does.
public abstract class ChartElement<T> {
    public ChartElement(ChartContext context, SlideElement shape, T style, ChartCallbacks callbacks) {
        this.context = context;
        this.part = context;
        this.style = style;
        if (shape instanceof ChartElementBase) {
            this.model = (ChartElementBase) shape;
        }
    }

    public T style;
    public ChartElementBase model;
    public ChartContext context;
    public ChartContext part;
    public android.graphics.RectF labelBounds;
    public android.graphics.RectF axisBounds;
    public UnitConverter units;
    public ChartStyle graphics() { return style instanceof ChartStyle ? (ChartStyle) style : null; }
    public ChartStyle getRenderContext() { return graphics(); }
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
    public double getScaledWidth() { return width(); }
    public double getScaledHeight() { return height(); }
    public int width() { return model == null ? 0 : model.width; }
    public int height() { return model == null ? 0 : model.height; }
    public void prepare() {}
    public void drawForeground(android.graphics.Canvas canvas) {}
    public void drawFrame(android.graphics.Canvas canvas) {}
    public int getChartWidth() { return width(); }
    public int getChartHeight() { return height(); }
    public double baseWidth() { return 1; }
    public double baseHeight() { return 1; }
    public ChartContainer getContainer() { return null; }
    // The given text style, or the default one, set on graphics()'s text metrics.
    public void applyTextStyle(AxisRef axisRef) {
        AxisRefView view = new AxisRefAdapter(axisRef == null ? AxisRef.DEFAULT : axisRef);
        TextMetrics m = graphics().textMetrics();
        m.setSize((double) (view.getSize() / 1000.f / 100.f));
        m.setBold(view.getBold());
        m.setItalic(view.getItalic());
        m.setUnderline(view.getUnderline());
        m.setStrike(view.getStrike());
        m.setColor(view.resolveColor(null));
        m.setFont(graphics().resolveFont(view.getFontRef()));
        m.setAlignment(view.getAlignment());
        m.setFace(view.resolveFace(null));
    }
}
