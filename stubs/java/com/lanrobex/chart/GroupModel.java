package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A group: its extent, its children's extent and offset, and its children.
public class GroupModel {
    public Extent extent;
    public Extent childExtent;
    public Offset offset;
    public final List<GroupChild> children = new ArrayList<GroupChild>();
    public Extent getExtent() { return extent; }
    public Extent getChildExtent() { return childExtent; }
    public Iterator<GroupChild> getChildren() { return children.iterator(); }
    public Offset getOffset() { return offset; }
}
