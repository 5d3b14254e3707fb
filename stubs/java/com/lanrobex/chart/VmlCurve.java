package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class VmlCurve extends VmlElement {
    public String from;
    public String to;
    public String control1;
    public String control2;
}
