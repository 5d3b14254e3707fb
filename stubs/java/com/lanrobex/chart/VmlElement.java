package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class VmlElement {
    public String id;
    public String title;
    public Object fill;
    public String fillColor;
    public String fillOpacity;
    public String filled;
    public Object stroke;
    public String strokeColor;
    public String stroked;
    public String strokeWeight;
    public Object shadow;
    public VmlStyle style;
    public String wrap;
    public String anchor;
    public VmlImageData imageData;
    public String coordSize;
    public String coordOrigin;
    public Short shapeType;
    public String typeRef;
    public String adjustments;
    public String getContentSource() { return null; }
}
