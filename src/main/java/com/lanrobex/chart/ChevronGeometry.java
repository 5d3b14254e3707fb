/*
 * Builds a triangle with corners (0,0), (2,0) and (1,2) as two paths in a 2-by-2 grid: a body
 * filled without stroke or extrusion and a stroked unfilled outline. Between them is a short
 * stroked line in a separate 5-unit grid, from x 2 to x 3 at y 4. The text box spans one quarter
 * to three quarters of the width over half the height. Its right edge is cached by updateGuides.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class ChevronGeometry extends PresetGeometry {

    private double threeQuartersX;

    @Override
    public final TextRect getTextRect() {
        // Width 400 and height 200 give 100, 0, 300, 100.
        return new TextRect((int) (this.width / 4.0D), 0, (int) this.threeQuartersX, (int) (this.height / 2.0D));
    }

    @Override
    public final List<PathData> getPathList() {
        List<PathData> list = new ArrayList<PathData>();
        PathData path1 = new PathData();
        path1.stroke = false;
        Double size = 2.0D;
        path1.width = size;
        path1.height = size;
        path1.extrusionOk = false;
        path1.addCommand(new MoveTo(0.0D, 0.0D));
        path1.addCommand(new LineTo(2.0D, 0.0D));
        path1.addCommand(new LineTo(1.0D, 2.0D));
        path1.addCommand(new ClosePath());
        list.add(path1);
        PathData path2 = new PathData();
        path2.stroke = true;
        path2.fill = PathData.FillMode.None;
        path2.height = path2.width = 5.0D;
        path2.addCommand(new MoveTo(2.0D, 4.0D));
        path2.addCommand(new LineTo(3.0D, 4.0D));
        list.add(path2);
        PathData path3 = new PathData();
        path3.stroke = true;
        path3.fill = PathData.FillMode.None;
        path3.width = size;
        path3.height = size;
        path3.addCommand(new MoveTo(0.0D, 0.0D));
        path3.addCommand(new LineTo(2.0D, 0.0D));
        path3.addCommand(new LineTo(1.0D, 2.0D));
        path3.addCommand(new ClosePath());
        list.add(path3);
        return list;
    }

    @Override
    public final void updateGuides() {
        this.threeQuartersX = this.width * 3.0D / 4.0D;
    }
}
