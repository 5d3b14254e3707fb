package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A geometry's kind and its parameters, as given.
public class GeometryDefinition {
    public final Kind kind;
    public final java.util.Map<String, Object> params;

    public GeometryDefinition(GeometryDefinition.Kind kind, java.util.Map<String, Object> map) {
        this.kind = kind;
        this.params = map;
    }
    public enum Kind {
        CT_PolyLine, CT_Shape_Custom, CT_Arc, CT_Curve, CT_Group, CT_Line, CT_RoundRect, CT_Shape_Preset;
    }
}
