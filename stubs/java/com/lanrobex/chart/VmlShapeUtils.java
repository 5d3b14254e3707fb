package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// The id, title, fill, line, effect and transform hold the VML values given, an angle is read in
// degrees ("fd" in 1/65536 of a degree); paths and embedded diagrams are the engine's.
public class VmlShapeUtils {
    public static double parseAngle(String text) { return ShapeValueParser.parseFixedDouble(text); }
    public static String buildPath(VmlShape vmlShape, ShapeTransform shapeTransform) { return null; }
    public static EmbeddedDiagramLoader createDiagramLoader(DrawingContext drawingContext, VmlImageData vmlImageData, String text) { return null; }

    // No shadow, no effect.
    public static EffectStyle createEffectStyle(Object shadow) {
        if (shadow == null) {
            return null;
        }
        EffectStyle effect = new EffectStyle();
        effect.shadow = shadow;
        return effect;
    }

    public static Fill createFill(DrawingContext drawingContext, Object source, short shapeType, String color, String opacity, String filled, Geometry geometry, EmbeddedDiagramLoader diagram) {
        Fill fill = new Fill();
        fill.source = source;
        fill.shapeType = shapeType;
        fill.color = color;
        fill.opacity = opacity;
        fill.filled = filled;
        fill.geometry = geometry;
        fill.diagram = diagram;
        return fill;
    }

    public static void applyCommonProperties(DrawingShape.Builder builder, DrawingContext drawingContext, String id, String title, String text3, short value) {
        builder.id = id;
        builder.title = title;
    }

    public static LineStyle createLineStyle(DrawingContext drawingContext, short shapeType, Object source, String color, String stroked, String weight, Boolean closed) {
        LineStyle line = new LineStyle();
        line.source = source;
        line.shapeType = shapeType;
        line.color = color;
        line.stroked = stroked;
        line.weight = weight;
        line.closed = closed;
        return line;
    }

    public static ShapeTransform createTransform(VmlStyle style, String wrap, String anchor, boolean inGroup, GeometryDefinition definition) {
        ShapeTransform transform = new ShapeTransform();
        transform.style = style;
        transform.wrap = wrap;
        transform.anchor = anchor;
        transform.inGroup = inGroup;
        transform.definition = definition;
        return transform;
    }
}
