package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class GroupModel {
    public Extent getExtent() { return null; }
    public Extent getChildExtent() { return null; }
    public java.util.Iterator<GroupChild> getChildren() { return null; }
    public Offset getOffset() { return null; }
}
