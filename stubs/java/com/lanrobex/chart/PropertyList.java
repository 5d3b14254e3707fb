package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class PropertyList extends PropertyMap {
    public PropertyValue get(int key) {
        return getProp(key);
    }

    public int getInt(int key, int defaultValue) {
        PropertyValue value = getProp(key);
        return value instanceof IntValue ? ((IntValue) value).value : defaultValue;
    }

    public ListValue copy() {
        ListValue copy = new ListValue();
        copy.entries.putAll(entries);
        return copy;
    }
}
