package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Makes the fragment's renderer for a group's child: a group for a GroupModel style, a line chart
// for an AxisChartElement, a column or bar chart otherwise.
public class ChildFactory {
    public static ChartElement<?> create(ChartContext chartContext, SlideElement slideElement, GroupChild groupChild, GroupRenderer groupRenderer) {
        if (groupChild.style instanceof GroupModel) {
            return new GroupRenderer(chartContext, groupChild.model, (GroupModel) groupChild.style, groupRenderer);
        }
        if (groupChild.model instanceof AxisChartElement) {
            return new AxisChart(chartContext, groupChild.model, (ChartStyle) groupChild.style, groupRenderer);
        }
        return new AxisRenderer(chartContext, groupChild.model, (ChartStyle) groupChild.style, groupRenderer);
    }
}
