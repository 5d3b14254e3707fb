package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class AxisRange {
    public ChartOptions.Builder buildDefault(SeriesCollection a) { return null; }
    public ChartOptions.Builder buildWithMinimum(SeriesCollection a, float b) { return null; }
    public ChartOptions.Builder buildWithMaximum(SeriesCollection a, float b) { return null; }
    public ChartOptions.Builder buildWithBounds(SeriesCollection a, float b, float c) { return null; }
    public static class SeriesValues extends ChartOptions.Builder {
        public java.util.List<Double> xValues;
        public java.util.List<Double> yValues;
        public Double logBase;
    }
}
