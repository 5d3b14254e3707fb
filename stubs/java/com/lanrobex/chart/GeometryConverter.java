package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Hands the definition's kind and parameters back as a geometry; its paths are the engine's.
public class GeometryConverter {
    private final GeometryDefinition definition;

    public GeometryConverter(GeometryDefinition geometryDefinition) {
        definition = geometryDefinition;
    }

    public ShapeGeometry convert() {
        ShapeGeometry geometry = new ShapeGeometry();
        geometry.kind = definition.kind;
        geometry.params = definition.params;
        return geometry;
    }
}
