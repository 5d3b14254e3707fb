/*
 * Holds paragraph formatting values. alignment, bulletSize, startAt, bulletType, indent and
 * marginLeft start at -1, while level, lineSpacing and marginRight start at 0. clone copies the
 * fields and gives the copy its own fontProps.
 */
package com.lanrobex.chart;

import java.lang.reflect.Field;

public class ParagraphStyle implements Cloneable {
    public int alignment;
    public FillColor bulletColor;
    public int bulletSize;
    public short autoNumType;
    public String bulletFont;
    public char bulletChar;
    public int startAt;
    public int bulletType;
    public int indent;
    public int level;
    public int lineSpacing;
    public int marginLeft;
    public int marginRight;
    public RunProps fontProps;

    public ParagraphStyle() {
        alignment = -1;
        bulletSize = -1;
        startAt = -1;
        bulletType = -1;
        indent = -1;
        level = 0;
        lineSpacing = 0;
        marginLeft = -1;
        marginRight = 0;
    }

    public static final ParagraphStyle DEFAULT;

    // Reads a public static short field of this class by name; 3 when there is none.
    public static short shortByName(String s) {
        short short1 = 3;
        try {
            // Every exception from the lookup or the read is caught, so an instance field or a
            // field of another type also yields 3.
            Field field = ParagraphStyle.class.getField(s);
            short1 = field.getShort(null);
        } catch (Exception ex) {
        }
        return short1;
    }

    static {
        DEFAULT = new ParagraphStyle();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ParagraphStyle obj = (ParagraphStyle) super.clone();
        // Without this copy, the clone would share a single RunProps with the original.
        if (fontProps != null) {
            obj.fontProps = (RunProps) fontProps.clone();
        }
        return obj;
    }
}
