package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class GeometryConverter {
    public GeometryConverter(GeometryDefinition geometryDefinition) {}
    public ShapeGeometry convert() { return null; }
}
