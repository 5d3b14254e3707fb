/*
 * Defines a shape from three paths in a 6-by-6 grid. The first is a body filled without stroke or
 * extrusion, made of two half-ellipse arcs joined by a line. The second is a separate upper arc,
 * and the third an unfilled copy of the body. The text box spans the full width from one third to
 * five sixths of the height. Its lower bound is cached by updateGuides, which has to run before
 * getTextRect.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class ArcRibbonGeometry extends PresetGeometry {
    private double fiveSixthsY;


    @Override
    public final TextRect getTextRect() {
        // For height 600 the vertical bounds are 200 and 500.
        return new TextRect(0, (int) (this.height / 3.0D), (int) this.width, (int) this.fiveSixthsY);
    }

    @Override
    public final List<PathData> getPathList() {
        List<PathData> list = new ArrayList<>();
        PathData path1 = new PathData();
        path1.stroke = false;
        Double size = 6.0D;
        path1.width = size;
        path1.height = size;
        path1.extrusionOk = false;
        path1.addCommand(new MoveTo(0.0D, 1.0D));
        // Radii 3 by 1 make a flat half-ellipse; 10800000 60000ths of a degree is a 180-degree
        // sweep.
        path1.addCommand(new ArcTo(3.0D, 1.0D, 10800000.0D, 10800000.0D));
        path1.addCommand(new LineTo(6.0D, 5.0D));
        path1.addCommand(new ArcTo(3.0D, 1.0D, 0.0D, 10800000.0D));
        path1.addCommand(new ClosePath());
        list.add(path1);
        PathData path2 = new PathData();
        path2.stroke = false;
        path2.fill = PathData.FillMode.None;
        path2.width = size;
        path2.height = size;
        path2.addCommand(new MoveTo(6.0D, 1.0D));
        path2.addCommand(new ArcTo(3.0D, 1.0D, 0.0D, 10800000.0D));
        list.add(path2);
        PathData path3 = new PathData();
        path3.fill = PathData.FillMode.None;
        path3.width = size;
        path3.height = size;
        path3.addCommand(new MoveTo(0.0D, 1.0D));
        path3.addCommand(new ArcTo(3.0D, 1.0D, 10800000.0D, 10800000.0D));
        path3.addCommand(new LineTo(6.0D, 5.0D));
        path3.addCommand(new ArcTo(3.0D, 1.0D, 0.0D, 10800000.0D));
        path3.addCommand(new ClosePath());
        list.add(path3);
        return list;
    }

    @Override
    public final void updateGuides() {
        this.fiveSixthsY = this.height * 5.0D / 6.0D;
    }
}
