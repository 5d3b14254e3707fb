package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// The converter of an auto shape into its model (the chart ShapeConverter converts VML trees).
public class AutoShapeConverter {
    public AutoShapeConverter(ShapeReadContext context, VmlShapeGroup group, short shapeType, String id,
            AutoShapeProperties properties, String path, DrawingColor color, EmbeddedDiagramLoader diagram) {}

    public ShapeModel convert() {
        return null;
    }
}
