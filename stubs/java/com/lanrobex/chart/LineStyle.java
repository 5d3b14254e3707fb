package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A shape's line: the VML stroke values it was made from.
public class LineStyle {
    public Object source;
    public short shapeType;
    public String color, stroked, weight;
    public Boolean closed;
}
