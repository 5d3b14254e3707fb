package com.lanrobex.chart;

import java.util.List;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A bar or column chart model: its type, categories, axis groups, axes, gap and overlap; its
// colour is its colour style.
public class ChartDataModel extends ChartElementBase {
    public ChartDataModel(ParseContext context, ElementMeta meta, String name) {
        super(context, meta, name);
    }
    public ChartType chartType;
    public List<?> categories;
    public ChartDataModel primary;
    public ChartDataModel secondary;
    public CategoryAxis categoryAxis;
    public AxisOptions valueAxis;
    public int gapWidth;
    public int overlap;
    public ChartType getChartType() { return chartType; }
    public List<?> getCategories() { return categories; }
    public ChartDataModel primaryAxis() { return primary; }
    public ChartDataModel secondaryAxis() { return secondary; }
    public CategoryAxis getCategoryAxis() { return categoryAxis; }
    public AxisOptions getValueAxis() { return valueAxis; }
    public int getGapWidth() { return gapWidth; }
    public int getOverlap() { return overlap; }
    public ColorRef getColor() { return getColorRef(); }
}
