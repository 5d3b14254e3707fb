package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A preset shape by name; the subclasses compute their paths and text rectangle from width and height.
public class PresetGeometry extends ShapeGeometry {
    public String name;
    public double width;
    public double height;

    public PresetGeometry(String name) {
        this.name = name;
    }

    public PresetGeometry() {}

    public List<PathData> getPathList() {
        return new ArrayList<PathData>();
    }

    public void updateGuides() {}

    public TextRect getTextRect() {
        return null;
    }

    public static ShapeGeometry createDefault() {
        return new PresetGeometry();
    }
}
