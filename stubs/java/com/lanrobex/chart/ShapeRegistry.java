package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ShapeRegistry {
    public final List<ShapeBase> shapes = new ArrayList<ShapeBase>();

    // Registers a shape and answers its id.
    public int add(ShapeBase shape) {
        shapes.add(shape);
        return shapes.size() - 1;
    }
}
