package com.lanrobex.chart;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Style entries by key (3004/3005 width/height AxisScale, 3006–3009 left/top/width/height
// AxisValue), handed back as put.
public class StyleRegistry {
    public static final StyleRegistry registry = new StyleRegistry();
    public static final StyleRegistry defaults = new StyleRegistry();
    public final Map<Integer, Object> entries = new HashMap<Integer, Object>();
    public Object get(int value) { return entries.get(value); }
}
