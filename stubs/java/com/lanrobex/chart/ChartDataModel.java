package com.lanrobex.chart;

import java.util.List;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ChartDataModel extends ChartElementBase {
    public ChartDataModel(ParseContext context, ElementMeta meta, String name) {
        super(context, meta, name);
    }

    public ChartType getChartType() { return null; }
    public List<?> getCategories() { return null; }
    public ChartDataModel primaryAxis() { return null; }
    public ChartDataModel secondaryAxis() { return null; }
    public CategoryAxis getCategoryAxis() { return null; }
    public AxisOptions getValueAxis() { return null; }
    public int getGapWidth() { return 0; }
    public int getOverlap() { return 0; }
    public ColorRef getColor() { return null; }
}
