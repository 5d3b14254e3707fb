/*
 * Draws one closed outline from the bottom middle through three quarter arcs and a final arc whose
 * sweep follows the box's diagonal, then lines to the right edge and the bottom-right corner.
 * onChanged computes that sweep and places the text box edges at the 45-degree points of the
 * ellipse sized from x/2 and y/2. It must run after each size change and before getPaths or
 * createPath.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class PieShape extends ShapeBase2 {
    private double leftX;
    private double rightX;
    private double topY;
    private double bottomY;
    private double angle;

    @Override
    public final TextRect createPath() {
        return new TextRect((int) leftX, (int) topY,
                (int) rightX, (int) bottomY);
    }

    @Override
    public final List<PathData> getPaths() {
        List<PathData> paths = new ArrayList<PathData>();

        PathData path = new PathData();
        {
            path.addCommand(new MoveTo(x / 2, y));
            path.addCommand(new ArcTo(x / 2, y / 2, 5400000, 5400000));
            path.addCommand(new ArcTo(x / 2, y / 2, 10800000, 5400000));
            path.addCommand(new ArcTo(x / 2, y / 2, 16200000, 5400000));
            path.addCommand(new ArcTo(x / 2, y / 2, 0, angle));
            path.addCommand(new LineTo(x, bottomY));
            path.addCommand(new LineTo(x, y));
            path.addCommand(new ClosePath());
        }
        paths.add(path);
        return paths;
    }

    @Override
    public final void onChanged() {
        // For x = 200 and y = 100 the left, right, top and bottom edges become 29.29, 170.71,
        // 14.64 and 85.36, truncated by createPath to 29, 170, 14 and 85.
        double widthDiff = x / 2 * Math.cos(Math.toRadians(45));
        double heightDiff = y / 2 * Math.sin(Math.toRadians(45));

        leftX = x / 2 + 0 - widthDiff;
        rightX = x / 2 + widthDiff - 0;
        topY = y / 2 + 0 - heightDiff;
        bottomY = y / 2 + heightDiff - 0;

        // arc angles are given in 60000ths of a degree
        angle = Math.toDegrees(Math.atan2(y, x));
        // For x = 200 and y = 100, atan2 gives about 26.57 degrees, so angle is about 1593900. A
        // square gives 45 degrees, or 2700000.
        angle *= 60000.;
    }
}
