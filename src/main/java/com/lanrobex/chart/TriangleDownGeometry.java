/*
 * Describes a triangle in a 2-by-2 grid with corners (0,0), (2,0) and (1,2). The text box spans
 * one quarter to three quarters of the width over half the height, with the right bound cached by
 * updateGuides. Width 400 and height 200 give 100, 0, 300, 100.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class TriangleDownGeometry extends PresetGeometry {
    private double threeQuartersX;
    
    @Override
    public final TextRect getTextRect() {
        return new TextRect((int) (this.width / 4.0), 0, (int) this.threeQuartersX, (int) (this.height / 2.0));
    }

    @Override
    public final List<PathData> getPathList() {
        List<PathData> list = new ArrayList<>();
        PathData path1 = new PathData();
        path1.height = path1.width = 2.0D;
        path1.addCommand(new MoveTo(0.0D, 0.0D));
        path1.addCommand(new LineTo(2.0D, 0.0D));
        path1.addCommand(new LineTo(1.0D, 2.0D));
        path1.addCommand(new ClosePath());
        list.add(path1);
        return list;
    }

    @Override
    public final void updateGuides() {
        this.threeQuartersX = this.width * 3.0D / 4.0D;
    }
}
