package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class Document {
    public PartRegistry getStore() { return null; }
    public LayoutSource findLayoutSource(SourceRef a) { return null; }
    public SlideLayout findLayout(SourceRef a) { return null; }
    public SlideShape findShape(SourceRef a) { return null; }
    public ShapeStyle findShapeStyle(SourceRef a) { return null; }
}
