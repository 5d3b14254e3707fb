/*
 * Describes a trapezoid in a 5-by-5 grid whose y 0 edge spans the full width and whose y 5 edge
 * runs from one fifth to four fifths. The text box lies between those x bounds at full height.
 * updateGuides caches the right bound and must run before getTextRect.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class BottomTrapezoidGeometry extends PresetGeometry {

    private double fourFifthsX;

    private double nineTenthsX;

    @Override
    public final TextRect getTextRect() {
        return new TextRect((int) (this.width / 5.0D), 0, (int) this.fourFifthsX, (int) this.height);
    }

    @Override
    public final List<PathData> getPathList() {
        List<PathData> list = new ArrayList<PathData>();
        PathData path1 = new PathData();
        path1.height = path1.width = 5.0D;
        path1.addCommand(new MoveTo(0.0D, 0.0D));
        path1.addCommand(new LineTo(5.0D, 0.0D));
        path1.addCommand(new LineTo(4.0D, 5.0D));
        path1.addCommand(new LineTo(1.0D, 5.0D));
        path1.addCommand(new ClosePath());
        list.add(path1);
        return list;
    }

    @Override
    public final void updateGuides() {
        this.fourFifthsX = this.width * 4.0D / 5.0D;
        this.nineTenthsX = this.width * 9.0D / 10.0D;
    }
}
