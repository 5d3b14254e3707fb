package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class TextMetrics {
    public float measureWidth(String text) { return 0; }
    public float measureText(String text) { return 0; }
    public float getHeight() { return 0; }
    public float getTextHeight() { return 0; }
    public float getLineHeight() { return 0; }
    public android.graphics.Paint getPaint() { return null; }
    public android.graphics.Paint getBaseline() { return null; }
    public void setFont(Object objectValue) {}
    public double getLineSpacing() { return 0; }
    public void setSize(double value) {}
    public void setBold(Object objectValue) {}
    public void setItalic(Object objectValue) {}
    public void setUnderline(Object objectValue) {}
    public void setStrike(Object objectValue) {}
    public void setColor(Object objectValue) {}
    public void setAlignment(Object objectValue) {}
    public void setFace(Object objectValue) {}
}
