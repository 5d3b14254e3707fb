package com.lanrobex.chart;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Style entries by key (3004/3005 width/height AxisScale, 3006–3009 left/top/width/height
// AxisValue), handed back as put. The two static tables hold one plain default each for the plot
// size: Edge anchors, width 0.9 and height 0.75 of the chart.
public class StyleRegistry {
    public static final StyleRegistry registry = new StyleRegistry().withPlotDefaults();
    public static final StyleRegistry defaults = new StyleRegistry().withPlotDefaults();
    public final Map<Integer, Object> entries = new HashMap<Integer, Object>();
    public Object get(int value) { return entries.get(value); }

    StyleRegistry withPlotDefaults() {
        entries.put(3004, new AxisScale<AxisAnchor>(AxisAnchor.Edge));
        entries.put(3005, new AxisScale<AxisAnchor>(AxisAnchor.Edge));
        entries.put(3008, new AxisValue(0.9));
        entries.put(3009, new AxisValue(0.75));
        return this;
    }
}
