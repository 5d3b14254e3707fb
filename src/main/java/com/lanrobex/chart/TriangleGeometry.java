/*
 * Describes a triangle in a 2-by-2 grid with corners (0,2), (1,0) and (2,2). The text box covers
 * the middle half of the width from half the height to the full height, with the right bound
 * cached by updateGuides. For example, width 400 and height 200 give 100, 100, 300, 200.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class TriangleGeometry extends PresetGeometry {
    private double threeQuarterWidth;

    @Override
    public final TextRect getTextRect() {
        return new TextRect((int) (this.width / 4.0D), (int) (this.height / 2.0D), (int) this.threeQuarterWidth, (int) this.height);
    }

    @Override
    public final List<PathData> getPathList() {
        List<PathData> list = new ArrayList<>();
        PathData path1 = new PathData();
        path1.height = path1.width = 2.0D;
        path1.addCommand(new MoveTo(0.0D, 2.0D));
        path1.addCommand(new LineTo(1.0D, 0.0D));
        path1.addCommand(new LineTo(2.0D, 2.0D));
        path1.addCommand(new ClosePath());
        list.add(path1);
        return list;
    }

    @Override
    public final void updateGuides() {
        this.threeQuarterWidth = this.width * 3.0D / 4.0D;
    }
}
