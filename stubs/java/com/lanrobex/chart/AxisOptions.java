package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class AxisOptions extends ChartAxisSpec {
    public AxisOptions(int value1, int value2, ChartPart.Builder builder) {}
    public AxisRange axisHelper;
    public SpecialValue lineStyle;
    public SpecialValue gridStyle;
    public AxisRef textStyle;
    public SeriesValues getValues(SeriesCollection seriesCollection) { return null; }
    public ChartOptions.Builder buildAxis(SeriesCollection seriesCollection) { return null; }
    public StrokeSpec getAxisStroke() { return null; }
    public boolean hasLine() { return false; }
    public StrokeSpec getLineStroke() { return null; }
    public boolean hasGrid() { return false; }
    public StrokeSpec getGridStroke() { return null; }
    public static class Builder {
        public Builder(int value1, int value2, ChartPart.Builder builder) {}
        public AxisOptions axis;
        protected AxisOptions createAxis(int value1, int value2, ChartPart.Builder builder) { return null; }
    }
}
