package com.lanrobex.chart;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Default property entries by key, handed back as put.
public class PropertyDefaults {
    public static PropertyDefaults instance = new PropertyDefaults();
    public final Map<Integer, Object> entries = new HashMap<Integer, Object>();
    public Object get(int value) { return entries.get(value); }
}
