package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class IntValue extends PropertyValue {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }

    public static IntValue of(int value) {
        return new IntValue(value);
    }

    public static IntValue valueOf(int value) {
        return new IntValue(value);
    }

    public static IntValue fromShort(short value) {
        return new IntValue(value);
    }

    public int intValue() {
        return value;
    }
}
