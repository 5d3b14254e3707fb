package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A colour or packed value; DEFAULT (automatic) and EMPTY are shared instances.
public class ByteArrayValue extends PropertyValue {
    public static final ByteArrayValue DEFAULT = new ByteArrayValue(0);
    public static final ByteArrayValue EMPTY = new ByteArrayValue(0);
    public final int value;

    public ByteArrayValue(int value) {
        this.value = value;
    }
}
