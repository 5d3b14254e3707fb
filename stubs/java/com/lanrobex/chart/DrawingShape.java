/*
 * Builder.build copies each of its nine fields onto a new DrawingShape; Info only holds three
 * values.
 */
package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A drawing shape: its kind, id, title, fill, line, effect, transform and geometry.
public class DrawingShape {
    public PropertyValue type, diagramType;
    public String id, title;
    public Fill fill;
    public LineStyle line;
    public EffectStyle effect;
    public ShapeTransform transform;
    public ShapeGeometry geometry;

    public static class Builder {
        public PropertyValue type;
        public Fill fill;
        public LineStyle line;
        public EffectStyle effect;
        public ShapeTransform transform;
        public ShapeGeometry geometry;
        public PropertyValue diagramType;
        public String id, title;

        public DrawingShape build() {
            DrawingShape shape = new DrawingShape();
            shape.type = type;
            shape.fill = fill;
            shape.line = line;
            shape.effect = effect;
            shape.transform = transform;
            shape.geometry = geometry;
            shape.diagramType = diagramType;
            shape.id = id;
            shape.title = title;
            return shape;
        }
    }

    public static class Info {
        public StringValue shapeId;
        public StringValue description;
        public IntValue shapeType;
    }
}
