package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class AxisRef {
    public static final AxisRef DEFAULT = new AxisRef();
    public float getSize() { return 0; }
    public Object getFontRef() { return null; }
    public Object getBold() { return null; }
    public Object getItalic() { return null; }
    public Object getUnderline() { return null; }
    public Object getStrike() { return null; }
    public Object resolveColor(DrawingContext drawingContext) { return null; }
    public Object getAlignment() { return null; }
    public Object resolveFace(DrawingContext drawingContext) { return null; }
}
