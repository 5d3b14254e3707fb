package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A shape's place: the VML style, wrap, anchor and geometry it was made from; its size comes from
// laying the style out (the engine's), so it is NIL here.
public class ShapeTransform {
    public VmlStyle style;
    public String wrap, anchor;
    public boolean inGroup;
    public GeometryDefinition definition;

    public Distance getWidth() { return Distance.NIL; }
    public Distance getHeight() { return Distance.NIL; }
}
