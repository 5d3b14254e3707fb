package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class AxisOptions extends ChartAxisSpec {
    public AxisOptions(int a, int b, ChartPart.Builder c) {}
    public AxisRange axisHelper;
    public SpecialValue lineStyle;
    public SpecialValue gridStyle;
    public AxisRef textStyle;
    public SeriesValues getValues(SeriesCollection a) { return null; }
    public ChartOptions.Builder buildAxis(SeriesCollection a) { return null; }
    public StrokeSpec getAxisStroke() { return null; }
    public boolean hasLine() { return false; }
    public StrokeSpec getLineStroke() { return null; }
    public boolean hasGrid() { return false; }
    public StrokeSpec getGridStroke() { return null; }
    public static class Builder {
        public Builder(int a, int b, ChartPart.Builder c) {}
        public AxisOptions axis;
        protected AxisOptions createAxis(int a, int b, ChartPart.Builder c) { return null; }
    }
}
