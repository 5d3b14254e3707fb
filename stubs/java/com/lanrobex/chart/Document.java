package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class Document {
    public PartRegistry getStore() { return null; }
    public LayoutSource findLayoutSource(SourceRef sourceRef) { return null; }
    public SlideLayout findLayout(SourceRef sourceRef) { return null; }
    public SlideShape findShape(SourceRef sourceRef) { return null; }
    public ShapeStyle findShapeStyle(SourceRef sourceRef) { return null; }
}
