package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A converted geometry keeps its definition's kind and parameters.
public class ShapeGeometry {
    public GeometryDefinition.Kind kind;
    public java.util.Map<String, Object> params;
}
