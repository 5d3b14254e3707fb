/*
 * Describes a trapezoid in a 5-by-5 grid with corners (0,5), (1,0), (5,0) and (4,5), so the y 0
 * edge starts one fifth in and the y 5 edge ends one fifth short. The text box spans one fifth to
 * four fifths of the width at full height. updateGuides must run first to cache the right bound;
 * for example, width 500 gives 100 to 400.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class TrapezoidGeometry extends PresetGeometry {

    private double twoFifthsX;

    private double threeFifthsX;

    private double fourFifthsX;

    private double nineTenthsX;

    @Override
    public final TextRect getTextRect() {
        return new TextRect((int) (this.width / 5.0D), 0, (int) this.fourFifthsX, (int) this.height);
    }

    @Override
    public final List<PathData> getPathList() {
        List<PathData> list = new ArrayList<>();
        PathData path1 = new PathData();
        path1.height = path1.width = 5.0D;
        path1.addCommand(new MoveTo(0.0D, 5.0D));
        path1.addCommand(new LineTo(1.0D, 0.0D));
        path1.addCommand(new LineTo(5.0D, 0.0D));
        path1.addCommand(new LineTo(4.0D, 5.0D));
        path1.addCommand(new ClosePath());
        list.add(path1);
        return list;
    }

    @Override
    public final void updateGuides() {
        this.twoFifthsX = this.width * 2.0D / 5.0D;
        this.threeFifthsX = this.width * 3.0D / 5.0D;
        this.fourFifthsX = this.width * 4.0D / 5.0D;
        this.nineTenthsX = this.width * 9.0D / 10.0D;
    }
}
