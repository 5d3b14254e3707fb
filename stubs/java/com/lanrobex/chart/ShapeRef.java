package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ShapeRef {
    public PropertySet props = new PropertySet();
    public int index;
    public boolean flagA, flagB, flagC, flagD;
}
