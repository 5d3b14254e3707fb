package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// An axis' values: the major (primary, also values) and minor (secondary) values, and the log base.
public class SeriesValues extends ChartOptions.Builder {
    public java.util.List<Double> values;
    public java.util.List<Double> primary;
    public java.util.List<Double> secondary;
    public Double logBase;
}
