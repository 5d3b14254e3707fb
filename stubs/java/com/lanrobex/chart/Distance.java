package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A length with its unit code (see UnitConverter); NIL (none) and AUTO are shared instances.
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

    // The unit code: ResizePictureCommand hands it on as the unit to of() and UnitConverter.convert.
    public int getValue() {
        return unit;
    }

    public double toUnit(int unit) {
        return value;
    }
}
