package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class VmlShapeUtils {
    public static double parseAngle(String text) { return 0; }
    public static String buildPath(VmlShape vmlShape, ShapeTransform shapeTransform) { return null; }
    public static EmbeddedDiagramLoader createDiagramLoader(DrawingContext drawingContext, VmlImageData vmlImageData, String text) { return null; }
    public static EffectStyle createEffectStyle(Object objectValue) { return null; }
    public static Fill createFill(DrawingContext drawingContext, Object objectValue, short value, String text1, String text2, String text3, Geometry geometry, EmbeddedDiagramLoader embeddedDiagramLoader) { return null; }
    public static void applyCommonProperties(DrawingShape.Builder builder, DrawingContext drawingContext, String text1, String text2, String text3, short value) {}
    public static LineStyle createLineStyle(DrawingContext drawingContext, short value, Object objectValue, String text1, String text2, String text3, Boolean booleanValue) { return null; }
    public static ShapeTransform createTransform(VmlStyle vmlStyle, String text1, String text2, boolean flag, GeometryDefinition geometryDefinition) { return null; }
}
