package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class BorderValue extends PropertyValue {
    public static final BorderValue NONE = new BorderValue(0, 0, 0, null);
    public final int type, width, colorIndex;
    public final PropertyValue color;

    public BorderValue(int type, int width, int colorIndex, PropertyValue color) {
        this.type = type;
        this.width = width;
        this.colorIndex = colorIndex;
        this.color = color;
    }

    public static BorderValue of(int type, int colorIndex, ByteArrayValue color) {
        return new BorderValue(type, 0, colorIndex, color);
    }

    public static BorderValue create(int type, short width, PropertyValue color) {
        return new BorderValue(type, width, 0, color);
    }

    public int getType() {
        return type;
    }

    public int getColor() {
        return colorIndex;
    }
}
