package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A length with its unit code; NIL (none) and AUTO are shared instances.
public class Distance extends PropertyValue {
    public static final Distance NIL = new Distance(0, 0);
    public static final Distance AUTO = new Distance(0, 0);
    public final int unit;
    public final long value;

    public Distance(int unit, long value) {
        this.unit = unit;
        this.value = value;
    }

    public static Distance of(int unit, long value) {
        return new Distance(unit, value);
    }

    public int getValue() {
        return (int) value;
    }

    public double toUnit(int unit) {
        return value;
    }
}
