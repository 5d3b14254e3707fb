package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class TextMetrics {
    public float measureWidth(String a) { return 0; }
    public float measureText(String a) { return 0; }
    public float getHeight() { return 0; }
    public float getTextHeight() { return 0; }
    public float getLineHeight() { return 0; }
    public android.graphics.Paint getPaint() { return null; }
    public android.graphics.Paint getBaseline() { return null; }
    public void setFont(Object a) {}
    public double getLineSpacing() { return 0; }
    public void setSize(double a) {}
    public void setBold(Object a) {}
    public void setItalic(Object a) {}
    public void setUnderline(Object a) {}
    public void setStrike(Object a) {}
    public void setColor(Object a) {}
    public void setAlignment(Object a) {}
    public void setFace(Object a) {}
}
