/*
 * Defines a shape as one path on a 21600-unit grid: a rectangle whose last side is a cubic curve
 * from the right edge at y 17322 to the left edge at y 20172. The text box spans the full width
 * from 0 to the curve's start level, cached by updateGuides. For example, height 1000 gives 801
 * after truncation.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class CanGeometry extends PresetGeometry {
    private double shoulderY;
    private double bottomCurveY;

    @Override
    public final TextRect getTextRect() {
        return new TextRect(0, 0, (int) width, (int) shoulderY);
    }

    @Override
    public final List<PathData> getPathList() {
        List<PathData> list = new ArrayList<>();
        PathData path1 = new PathData();
        path1.height = path1.width = 21600.0D;
        path1.addCommand(new MoveTo(0.0D, 0.0D));
        path1.addCommand(new LineTo(21600.0D, 0.0D));
        path1.addCommand(new LineTo(21600.0D, 17322.0D));
        path1.addCommand(new CubicTo(10800.0D, 17322.0D, 10800.0D, 23922.0D, 0.0D, 20172.0D));
        path1.addCommand(new ClosePath());
        list.add(path1);
        return list;
    }

    @Override
    public final void updateGuides() {
        this.shoulderY = this.height * 17322.0D / 21600.0D;
        this.bottomCurveY = this.height * 20172.0D / 21600.0D;
    }
}
