/*
 * Builds a shape from three layers: a unit square filled without stroke or extrusion, a stroked
 * unfilled cross of lines at one eighth across and one eighth down an 8-unit grid, and an unfilled
 * unit square. The text box starts at those grid lines and runs to the far corner. No guides are
 * cached, so updateGuides does nothing and getTextRect reads width and height directly.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class CheckerboardGeometry extends PresetGeometry {
    @Override
    public final TextRect getTextRect() {
        // Width 800 and height 400 give 100, 50, 800, 400.
        return new TextRect((int) (this.width / 8.0D), (int) (this.height / 8.0D), (int) this.width, (int) this.height);
    }

    @Override
    public final List<PathData> getPathList() {
        List<PathData> list = new ArrayList<>();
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
        path2.height = path2.width = 8.0D;
        path2.addCommand(new MoveTo(1.0D, 0.0D));
        path2.addCommand(new LineTo(1.0D, 8.0D));
        path2.addCommand(new MoveTo(0.0D, 1.0D));
        path2.addCommand(new LineTo(8.0D, 1.0D));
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
    }
}
