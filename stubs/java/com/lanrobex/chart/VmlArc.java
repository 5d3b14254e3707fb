package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class VmlArc extends VmlElement {
    public String startAngle;
    public String endAngle;
}
