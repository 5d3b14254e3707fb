package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class VmlShapeProperties {
    public Short shapeTypeId;
    public VmlShapeTemplate shapeTemplate;
    public VmlFormulaList formulas;
    public String coordSize;
    public String coordOrigin;
    public String path;
    public String adjustments;
    public Object fill;
    public Object stroke;
    public Object shadow;
}
