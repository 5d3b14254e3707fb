package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ElementContainer {
    public java.util.ListIterator<ContainerItem> children() { return null; }
}
