package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A text style: size (in 100000ths of a point), font, bold, italic, underline, strike, colour,
// alignment and face, handed back as given. DEFAULT is 10 point text.
public class AxisRef {
    public static final AxisRef DEFAULT = new AxisRef(1000000f);
    public float size;
    public Object fontRef;
    public Object bold;
    public Object italic;
    public Object underline;
    public Object strike;
    public Object color;
    public Object alignment;
    public Object face;
    public AxisRef() {}
    public AxisRef(float size) { this.size = size; }
    public float getSize() { return size; }
    public Object getFontRef() { return fontRef; }
    public Object getBold() { return bold; }
    public Object getItalic() { return italic; }
    public Object getUnderline() { return underline; }
    public Object getStrike() { return strike; }
    public Object resolveColor(DrawingContext drawingContext) { return color; }
    public Object getAlignment() { return alignment; }
    public Object resolveFace(DrawingContext drawingContext) { return face; }
}
