package com.lanrobex.chart;

import android.graphics.Paint;
import android.graphics.Typeface;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Text measured and drawn with one android.graphics.Paint, which the setters configure; the
// alignment and face are the engine's.
public class TextMetrics {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float measureWidth(String text) { return paint.measureText(text); }
    public float measureText(String text) { return paint.measureText(text); }
    public float getHeight() { return paint.getFontSpacing(); }
    public float getTextHeight() { return paint.getFontSpacing(); }
    public float getLineHeight() { return paint.getFontSpacing(); }
    public float getAscent() { return -paint.ascent(); }
    public Paint getPaint() { return paint; }
    public Paint getBaseline() { return paint; }
    public void setFont(Object objectValue) {
        if (objectValue instanceof Typeface) {
            paint.setTypeface((Typeface) objectValue);
        }
    }
    public double getLineSpacing() { return paint.getFontSpacing(); }
    public void setSize(double value) { paint.setTextSize((float) value); }
    public void setBold(Object objectValue) { paint.setFakeBoldText(Boolean.TRUE.equals(objectValue)); }
    public void setItalic(Object objectValue) { paint.setTextSkewX(Boolean.TRUE.equals(objectValue) ? -0.25f : 0); }
    public void setUnderline(Object objectValue) { paint.setUnderlineText(Boolean.TRUE.equals(objectValue)); }
    public void setStrike(Object objectValue) { paint.setStrikeThruText(Boolean.TRUE.equals(objectValue)); }
    public void setColor(Object objectValue) {
        if (objectValue instanceof Integer) {
            paint.setColor((Integer) objectValue);
        }
    }
    public void setAlignment(Object objectValue) {}
    public void setFace(Object objectValue) {}
}
