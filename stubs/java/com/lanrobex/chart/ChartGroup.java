package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A legend: the side it sits on, its entries' text styles, the chart model it belongs to, title,
// registry and layouts.
public class ChartGroup {
    public ChartGroupTitle title;
    public StyleRegistry registry;
    public Object layout;
    public Object fallback;
    public AxisSide side;
    public ChartDataModel model;
    public final List<AxisRef> entryStyles = new ArrayList<AxisRef>();
    public AxisSide getAxisSide() { return side; }
    public AxisSide getPosition() { return side; }
    public AxisSide getSide() { return side; }
    public AxisRef getEntry(int value) { return value < entryStyles.size() ? entryStyles.get(value) : null; }
    public ChartDataModel getModel(int value) { return model; }
    public AxisRef getEntryStyle(int value) { return getEntry(value); }
    public AxisRef getLabelStyle(int value) { return getEntry(value); }
}
