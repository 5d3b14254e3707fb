package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class AxisRefAdapter implements AxisRefView {
    private final AxisRef ref;

    public AxisRefAdapter(AxisRef ref) {
        this.ref = ref;
    }

    public float getSize() { return ref.getSize(); }
    public Object getFontRef() { return ref.getFontRef(); }
    public Object getBold() { return ref.getBold(); }
    public Object getItalic() { return ref.getItalic(); }
    public Object getUnderline() { return ref.getUnderline(); }
    public Object getStrike() { return ref.getStrike(); }
    public Object resolveColor(DrawingContext context) { return ref.resolveColor(context); }
    public Object getAlignment() { return ref.getAlignment(); }
    public Object resolveFace(DrawingContext context) { return ref.resolveFace(context); }
}
