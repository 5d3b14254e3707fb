package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A shape's fill: the VML fill values it was made from (an empty fill holds none).
public class Fill {
    public Object source;
    public short shapeType;
    public String color, opacity, filled;
    public Geometry geometry;
    public EmbeddedDiagramLoader diagram;

    public static class Empty {
        public static Fill create() {
            return new Fill();
        }
    }
}
