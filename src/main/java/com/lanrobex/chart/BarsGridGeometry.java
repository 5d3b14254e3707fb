/*
 * Builds a shape as three layers: a unit square filled without stroke or extrusion, two vertical
 * strokes at one eighth and seven eighths of an 8-unit grid, and an unfilled unit square. The text
 * box runs between the two bar positions over the full height. Its right edge is cached by
 * updateGuides, which must be called before getTextRect.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class BarsGridGeometry extends PresetGeometry {

    private double sevenEighthsX;

    @Override
    public final TextRect getTextRect() {
        // Width 800 gives bounds 100 and 700, matching the bar lines at grid x 1 and 7.
        return new TextRect((int) (this.width / 8.0D), 0, (int) this.sevenEighthsX, (int) this.height);
    }

    @Override
    public final List<PathData> getPathList() {
        List<PathData> list = new ArrayList<PathData>();
        PathData path1 = new PathData();
        path1.stroke = false;
        Double size = 1.0D;
        path1.width = size;
        path1.height = size;
        path1.extrusionOk = false;
        path1.addCommand(new MoveTo(0.0D, 0.0D));
        path1.addCommand(new LineTo(1.0D, 0.0D));
        path1.addCommand(new LineTo(1.0D, 1.0D));
        path1.addCommand(new LineTo(0.0D, 1.0D));
        path1.addCommand(new ClosePath());
        list.add(path1);
        PathData path2 = new PathData();
        path2.stroke = true;
        path2.fill = PathData.FillMode.None;
        // This path uses its own 8-unit grid, unlike the unit grid of the squares before and after
        // it.
        path2.height = path2.width = 8.0D;
        path2.addCommand(new MoveTo(1.0D, 0.0D));
        path2.addCommand(new LineTo(1.0D, 8.0D));
        path2.addCommand(new MoveTo(7.0D, 0.0D));
        path2.addCommand(new LineTo(7.0D, 8.0D));
        list.add(path2);
        PathData path3 = new PathData();
        path3.fill = PathData.FillMode.None;
        path3.width = size;
        path3.height = size;
        path3.addCommand(new MoveTo(0.0D, 0.0D));
        path3.addCommand(new LineTo(1.0D, 0.0D));
        path3.addCommand(new LineTo(1.0D, 1.0D));
        path3.addCommand(new LineTo(0.0D, 1.0D));
        path3.addCommand(new ClosePath());
        list.add(path3);
        return list;
    }

    @Override
    public final void updateGuides() {
         this.sevenEighthsX = this.width * 7.0D / 8.0D;
    }
}
