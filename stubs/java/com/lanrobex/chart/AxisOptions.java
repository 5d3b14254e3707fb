package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Axis options: the range helper, line, grid and text styles; the axis stroke, line and grid are
// ChartAxisSpec's axis line, major and minor grid, and the values are those of buildAxis.
public class AxisOptions extends ChartAxisSpec {
    public AxisOptions(int value1, int value2, ChartPart.Builder builder) {}
    public AxisRange axisHelper = new AxisRange();
    public SpecialValue lineStyle = SpecialValue.DEFAULT;
    public SpecialValue gridStyle = SpecialValue.DEFAULT;
    public AxisRef textStyle;
    public SeriesValues getValues(SeriesCollection seriesCollection) { return (SeriesValues) buildAxis(seriesCollection); }
    public ChartOptions.Builder buildAxis(SeriesCollection seriesCollection) { return axisHelper.buildDefault(seriesCollection); }
    public StrokeSpec getAxisStroke() { return getAxisLine(); }
    public boolean hasLine() { return hasMajorGrid(); }
    public StrokeSpec getLineStroke() { return getMajorStroke(); }
    public boolean hasGrid() { return hasMinorGrid(); }
    public StrokeSpec getGridStroke() { return getMinorStroke(); }
    public static class Builder {
        public Builder(int value1, int value2, ChartPart.Builder builder) {
            this.axis = createAxis(value1, value2, builder);
        }
        public AxisOptions axis;
        protected AxisOptions createAxis(int value1, int value2, ChartPart.Builder builder) {
            return new AxisOptions(value1, value2, builder);
        }
    }
}
