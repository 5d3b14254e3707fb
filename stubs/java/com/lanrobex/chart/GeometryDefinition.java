package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class GeometryDefinition {
    public GeometryDefinition(GeometryDefinition.Kind kind, java.util.Map<String, Object> map) {}
    public enum Kind {
        CT_PolyLine, CT_Shape_Custom, CT_Arc, CT_Curve, CT_Group, CT_Line, CT_RoundRect, CT_Shape_Preset;
    }
}
