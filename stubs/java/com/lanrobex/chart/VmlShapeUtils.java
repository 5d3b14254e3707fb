package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class VmlShapeUtils {
    public static double parseAngle(String a) { return 0; }
    public static String buildPath(VmlShape a, ShapeTransform b) { return null; }
    public static EmbeddedDiagramLoader createDiagramLoader(DrawingContext a, VmlImageData b, String c) { return null; }
    public static EffectStyle createEffectStyle(Object a) { return null; }
    public static Fill createFill(DrawingContext a, Object b, short c, String d, String e, String f, Geometry g, EmbeddedDiagramLoader h) { return null; }
    public static void applyCommonProperties(DrawingShape.Builder a, DrawingContext b, String c, String d, String e, short f) {}
    public static LineStyle createLineStyle(DrawingContext a, short b, Object c, String d, String e, String f, Boolean g) { return null; }
    public static ShapeTransform createTransform(VmlStyle a, String b, String c, boolean d, GeometryDefinition e) { return null; }
}
