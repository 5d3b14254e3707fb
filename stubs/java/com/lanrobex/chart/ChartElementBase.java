package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ChartElementBase {
    public ChartElementBase(ParseContext parseContext, ElementMeta elementMeta, String text) {}
    public java.util.List<CategoryAxis> categoryAxes;
    public java.util.List<ChartAxisSpec> axisSpecs;
    public StyleRegistry getPlotAreaFormat() { return null; }
    public ChartGroup getLegend() { return null; }
    public ChartTitle getChartTitle() { return null; }
    public LineSpec getChartAreaFill() { return null; }
    public LineSpec getPlotAreaFill() { return null; }
    public ColorRef getColorRef() { return null; }
    public DrawingContext getDrawingContext() { return null; }
    public SeriesCollection getSeries() { return null; }
    public ChartGroup getLabelGroup() { return null; }
    public ChartGroup getGroup() { return null; }
    public SeriesCollection getSeriesCollection() { return null; }
    public Object getLayout() { return null; }
    public Object getPlotLayout() { return null; }
    public SeriesCollection getData() { return null; }
}
