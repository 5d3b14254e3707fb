package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class AxisChartModel extends ChartElementBase {
    public AxisChartModel(ParseContext context, ElementMeta meta, String name) {
        super(context, meta, name);
    }

    public AxisOptions getValueAxis() { return null; }
}
