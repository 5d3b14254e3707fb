/*
 * Defines a shape as three paths in a shared 6-by-6 grid: a body filled without stroke or
 * extrusion, a lone lower arc, and an unfilled copy of the body outline. getTextRect reports a box
 * from one sixth to two thirds of the width at full height. It uses the right edge cached by
 * updateGuides, so that method has to run after each size change and before the box is read.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class ArcRibbonDownGeometry extends PresetGeometry {

    private double twoThirdsX;

    @Override
    public final TextRect getTextRect() {
        // The casts truncate: width 600 and height 300 give 100, 0, 400, 300.
        return new TextRect((int) (this.width / 6.0D), 0, (int) this.twoThirdsX, (int) this.height);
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
        path1.addCommand(new MoveTo(1.0D, 0.0D));
        path1.addCommand(new LineTo(5.0D, 0.0D));
        // With angles in 60000ths of a degree, each arc here sweeps 180 degrees, starting from 270
        // or 90.
        path1.addCommand(new ArcTo(1.0D, 3.0D, 16200000.0D, 10800000.0D));
        path1.addCommand(new LineTo(1.0D, 6.0D));
        path1.addCommand(new ArcTo(1.0D, 3.0D, 5400000.0D, 10800000.0D));
        path1.addCommand(new ClosePath());
        list.add(path1);
        PathData path2 = new PathData();
        path2.stroke = false;
        path2.fill = PathData.FillMode.None;
        path2.width = size;
        path2.height = size;
        path2.addCommand(new MoveTo(5.0D, 6.0D));
        path2.addCommand(new ArcTo(1.0D, 3.0D, 5400000.0D, 10800000.0D));
        list.add(path2);
        PathData path3 = new PathData();
        path3.fill = PathData.FillMode.None;
        path3.width = size;
        path3.height = size;
        path3.addCommand(new MoveTo(1.0D, 0.0D));
        path3.addCommand(new LineTo(5.0D, 0.0D));
        path3.addCommand(new ArcTo(1.0D, 3.0D, 16200000.0D, 10800000.0D));
        path3.addCommand(new LineTo(1.0D, 6.0D));
        path3.addCommand(new ArcTo(1.0D, 3.0D, 5400000.0D, 10800000.0D));
        path3.addCommand(new ClosePath());
        list.add(path3);
        return list;
    }

    @Override
    public final void updateGuides() {
        this.twoThirdsX = this.width * 2.0D / 3.0D;
    }
}
