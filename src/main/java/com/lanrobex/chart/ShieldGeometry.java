/*
 * Describes a shield outline in a 10-by-10 grid: a rectangle down to y 8 whose lower corners meet
 * at a point at (5, 10). The text box covers the full width down to four fifths of the height,
 * which updateGuides caches; for example, height 500 gives 400.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class ShieldGeometry extends PresetGeometry {

    private double fourFifthsY;

    @Override
    public final TextRect getTextRect() {
        return new TextRect(0, 0, (int) this.width, (int) this.fourFifthsY);
    }

    @Override
    public final List<PathData> getPathList() {
        List<PathData> list = new ArrayList<>();
        PathData path1 = new PathData();
        path1.height = path1.width = 10.0D;
        path1.addCommand(new MoveTo(0.0D, 0.0D));
        path1.addCommand(new LineTo(10.0D, 0.0D));
        path1.addCommand(new LineTo(10.0D, 8.0D));
        path1.addCommand(new LineTo(5.0D, 10.0D));
        path1.addCommand(new LineTo(0.0D, 8.0D));
        path1.addCommand(new ClosePath());
        list.add(path1);
        return list;
    }

    @Override
    public final void updateGuides() {
        this.fourFifthsY = this.height * 4.0D / 5.0D;
    }
}
