package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class GroupPart extends DrawingPart {
    public GroupPart(DrawingShape a) {}
    public void add(DrawingPart a) {}
}
