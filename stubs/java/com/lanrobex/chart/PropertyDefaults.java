package com.lanrobex.chart;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Default property entries by key, handed back as put; instance starts with StyleRegistry's plot
// size defaults (3004/3005/3008/3009).
public class PropertyDefaults {
    public static PropertyDefaults instance = new PropertyDefaults();
    public final Map<Integer, Object> entries = new HashMap<Integer, Object>(StyleRegistry.defaults.entries);
    public Object get(int value) { return entries.get(value); }
}
