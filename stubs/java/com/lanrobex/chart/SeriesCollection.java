package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class SeriesCollection {
    public java.util.List<SeriesItem> items;
    public int size() { return 0; }
    public String[] getNames() { return null; }
    public int count() { return 0; }
    public String[] getSeriesNames() { return null; }
    public int getSeriesCount() { return 0; }
    public double[][] getValues() { return null; }
    public String[] getCategoryLabels() { return null; }
    public String[] getCategoryNames() { return null; }
}
