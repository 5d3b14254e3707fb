package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class VmlGroup extends VmlElement {
    public String diagramLayout;
    public java.util.Iterator<VmlElement> children() { return null; }
}
