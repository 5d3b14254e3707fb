package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class StringValue extends PropertyValue {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }
}
