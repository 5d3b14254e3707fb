package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class GroupPart extends DrawingPart {
    public final List<DrawingPart> parts = new ArrayList<DrawingPart>();

    public GroupPart(DrawingShape shape) {
        this.shape = shape;
    }

    public void add(DrawingPart part) {
        parts.add(part);
    }
}
