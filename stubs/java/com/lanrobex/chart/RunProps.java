package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A text run's properties.
public class RunProps implements Cloneable {
    public int size;
    public int strike;
    public int baseline;
    public ToggleValue bold, italic, underline;
    public FillColor fill, color;
    public String latin, sym;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
