package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Root of the property values; each subclass keeps its value.
public abstract class PropertyValue {
    public static PropertyValue of(Object value) {
        return new ObjectValue(value);
    }
}
