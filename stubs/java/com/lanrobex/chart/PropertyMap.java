package com.lanrobex.chart;

import java.util.Map;
import java.util.TreeMap;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A map of property values by id.
public class PropertyMap {
    public final Map<Integer, PropertyValue> entries = new TreeMap<Integer, PropertyValue>();

    public void setProp(int key, PropertyValue value) {
        entries.put(key, value);
    }

    public PropertyValue getProp(int key) {
        return entries.get(key);
    }

    public void put(int key, PropertyValue value) {
        entries.put(key, value);
    }
}
