package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class AxisRange {
    public ChartOptions.Builder buildDefault(SeriesCollection seriesCollection) { return null; }
    public ChartOptions.Builder buildWithMinimum(SeriesCollection seriesCollection, float value) { return null; }
    public ChartOptions.Builder buildWithMaximum(SeriesCollection seriesCollection, float value) { return null; }
    public ChartOptions.Builder buildWithBounds(SeriesCollection seriesCollection, float value1, float value2) { return null; }
    public static class SeriesValues extends ChartOptions.Builder {
        public java.util.List<Double> xValues;
        public java.util.List<Double> yValues;
        public Double logBase;
    }
}
