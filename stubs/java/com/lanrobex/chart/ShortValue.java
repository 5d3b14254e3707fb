package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ShortValue extends PropertyValue {
    public final short value;

    public ShortValue(short value) {
        this.value = value;
    }

    public static int wrap(short value) {
        return value;
    }

    public static ShortValue valueOf(int value) {
        return new ShortValue((short) value);
    }

    public static ShortValue of(short value) {
        return new ShortValue(value);
    }
}
