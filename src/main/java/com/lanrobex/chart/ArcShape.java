/*
 * Builds a closed outline and a text box, both sized from the inherited x and y. getPaths draws
 * straight edges to the top midpoint, an arc sized from x/2 and y/2, and a line down to the
 * bottom-left corner. onChanged caches the box edges that createPath reads, so it has to run after
 * x or y change, or the box keeps its previous or zero values.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class ArcShape extends ShapeBase2 {
    private double arcTop;
    private double arcRight;
    private double arcBottom;

    @Override
    public final TextRect createPath() {
        return new TextRect(0, (int) arcTop,
                (int) arcRight, (int) arcBottom);
    }

    @Override
    public final List<PathData> getPaths() {
        List<PathData> paths = new ArrayList<PathData>();

        PathData path_0 = new PathData();
        {
            path_0.addCommand(new MoveTo(0.0, 0.0));
            path_0.addCommand(new LineTo(x / 2, 0.0));
            path_0.addCommand(new ArcTo(x / 2, y / 2, 16200000, 10800000));
            path_0.addCommand(new LineTo(0.0, y));
            path_0.addCommand(new ClosePath());
        }
        paths.add(path_0);
        return paths;
    }

    @Override
    public final void onChanged() {
        // Both factors are about 0.7071, so for x = 200 and y = 100 widthDiff is 70.71 and
        // heightDiff is 35.36. That gives arcRight 170.71, arcTop 14.64 and arcBottom 85.36, which
        // createPath truncates to 170, 14 and 85.
        double widthDiff = x / 2 * Math.cos(Math.toRadians(45));
        double heightDiff = y / 2 * Math.sin(Math.toRadians(45));

        arcRight = x / 2 + widthDiff - 0.0;
        arcTop = y / 2 + 0.0 - heightDiff;
        arcBottom = y / 2 + heightDiff - 0.0;
    }
}
