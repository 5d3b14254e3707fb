/*
 * Builds a shape from one closed path in a 6-by-6 grid, with straight top and bottom edges joined
 * by two half-ellipse arcs, and a text box spanning one sixth to five sixths of the width.
 * updateGuides must run first, since getTextRect reads the cached right edge.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class ArcChevronGeometry extends PresetGeometry {

    private double fiveSixthsX;

    @Override
    public final TextRect getTextRect() {
        return new TextRect((int) (this.width / 6.0D), 0, (int) this.fiveSixthsX, (int) this.height);
    }

    @Override
    public final List<PathData> getPathList() {
        List<PathData> list = new ArrayList<>();
        PathData path1 = new PathData();
        path1.height = path1.width = 6.0D;
        path1.addCommand(new MoveTo(1.0D, 0.0D));
        path1.addCommand(new LineTo(6.0D, 0.0D));
        // Angles are in 60000ths of a degree, so this arc starts at 270 and sweeps -180.
        path1.addCommand(new ArcTo(1.0D, 3.0D, 16200000.0D, -10800000.0D));
        path1.addCommand(new LineTo(1.0D, 6.0D));
        path1.addCommand(new ArcTo(1.0D, 3.0D, 5400000.0D, 10800000.0D));
        path1.addCommand(new ClosePath());
        list.add(path1);
        return list;
    }

    @Override
    public final void updateGuides() {
        this.fiveSixthsX = this.width * 5.0D / 6.0D;
    }
}
