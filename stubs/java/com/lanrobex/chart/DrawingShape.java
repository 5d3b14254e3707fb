package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class DrawingShape {
    public static class Builder {
        public PropertyValue type;
        public Fill fill;
        public LineStyle line;
        public EffectStyle effect;
        public ShapeTransform transform;
        public ShapeGeometry geometry;
        public PropertyValue diagramType;
        public DrawingShape build() { return null; }
    }
    public static class Info {
        public StringValue shapeId;
        public StringValue description;
        public IntValue shapeType;
    }
}
