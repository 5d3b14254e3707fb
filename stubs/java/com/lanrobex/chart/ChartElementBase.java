package com.lanrobex.chart;

import java.util.List;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A chart model: the slide element a chart element draws, with its size in pixels. It keeps what
// it is given: the legend (also its group and label group), the series (also its series
// collection), the axes, colour style, title, fills and layouts.
public class ChartElementBase extends SlideElement {
    public ChartElementBase(ParseContext parseContext, ElementMeta elementMeta, String text) {
        super(text, null, null);
    }
    public int width;
    public int height;
    public List<CategoryAxis> categoryAxes;
    public List<ChartAxisSpec> axisSpecs;
    public ChartGroup legend;
    public SeriesCollection series;
    public SeriesCollection data;
    public ColorRef colorRef;
    public ChartTitle chartTitle;
    public StyleRegistry plotAreaFormat;
    public LineSpec chartAreaFill;
    public LineSpec plotAreaFill;
    public DrawingContext drawingContext;
    public Object layout;
    public Object plotLayout;
    public StyleRegistry getPlotAreaFormat() { return plotAreaFormat; }
    public ChartGroup getLegend() { return legend; }
    public ChartTitle getChartTitle() { return chartTitle; }
    public LineSpec getChartAreaFill() { return chartAreaFill; }
    public LineSpec getPlotAreaFill() { return plotAreaFill; }
    public ColorRef getColorRef() { return colorRef; }
    public DrawingContext getDrawingContext() { return drawingContext; }
    public SeriesCollection getSeries() { return series; }
    public ChartGroup getLabelGroup() { return legend; }
    public ChartGroup getGroup() { return legend; }
    public SeriesCollection getSeriesCollection() { return series; }
    public Object getLayout() { return layout; }
    public Object getPlotLayout() { return plotLayout; }
    public SeriesCollection getData() { return data; }
    public List<CategoryAxis> getAxisItems() { return categoryAxes; }
    public List<ChartAxisSpec> getBarItems() { return axisSpecs; }

    // A chart model draws through its chart element, not as a slide shape.
    @Override
    protected DrawingContext.Provider provider() { return null; }
    @Override
    public StyleRef getStyle() { return null; }
    @Override
    public ShapeFormat getLineFormat() { return null; }
    @Override
    public ShapeFormat getShadowFormat() { return null; }
    @Override
    public ShapeFormat getFillFormat() { return null; }
}
