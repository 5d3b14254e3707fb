package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// An axis chart model with its value axis.
public class AxisChartModel extends ChartElementBase {
    public AxisChartModel(ParseContext context, ElementMeta meta, String name) {
        super(context, meta, name);
    }
    public AxisOptions valueAxis;
    public AxisOptions getValueAxis() { return valueAxis; }
}
