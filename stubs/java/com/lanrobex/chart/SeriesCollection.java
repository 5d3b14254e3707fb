package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// The series of a chart: their entries, names (the legend's entries), category labels and values
// (one row per series).
public class SeriesCollection {
    public java.util.List<SeriesItem> items;
    public String[] names;
    public String[] categories;
    public double[][] values;
    public int size() { return values.length; }
    public String[] getNames() { return names; }
    public int count() { return values.length; }
    public String[] getSeriesNames() { return names; }
    public int getSeriesCount() { return values.length; }
    public double[][] getValues() { return values; }
    public String[] getCategoryLabels() { return categories; }
    public String[] getCategoryNames() { return names; }
}
