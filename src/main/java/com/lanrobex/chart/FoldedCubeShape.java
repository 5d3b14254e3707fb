/*
 * Returns three paths on a 6-unit grid that share one outline: a top edge from 1 to 5, an arc at
 * the right end, a bottom edge back to 1, and an arc at the left end. The outline is first filled
 * without stroke, then a lone unfilled arc is drawn from the bottom right, and last the outline is
 * drawn unfilled. onChanged caches two thirds of x as the right edge of the text box, which
 * createPath starts at x/6.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class FoldedCubeShape extends ShapeBase2 {
    private double twoThirdsX;

    @Override
    public final TextRect createPath() {
        // For x = 120 the box spans 20 to 80 across. That keeps it right of the left arc's start
        // at 1 of 6 and short of the right arc's start at 5 of 6.
        return new TextRect((int) (x / 6), 0, (int) twoThirdsX, (int) (y));
    }

    @Override
    public final List<PathData> getPaths() {
        List<PathData> paths = new ArrayList<PathData>();

        PathData path_0 = new PathData();
        {
            path_0.extrusionOk = false;
            path_0.width = 6.0;
            path_0.height = 6.0;
            path_0.stroke = false;

            path_0.addCommand(new MoveTo(1, 0));
            path_0.addCommand(new LineTo(5, 0));
            path_0.addCommand(new ArcTo(1, 3, 16200000, 10800000));
            path_0.addCommand(new LineTo(1, 6));
            path_0.addCommand(new ArcTo(1, 3, 5400000, 10800000));
            path_0.addCommand(new ClosePath());
        }
        paths.add(path_0);

        PathData path_1 = new PathData();
        {
            path_1.extrusionOk = false;
            path_1.fill = PathData.FillMode.None;
            path_1.width = 6.0;
            path_1.height = 6.0;

            path_1.addCommand(new MoveTo(5, 6));
            // It starts at (5, 6), where the outline's right-end arc finishes, and reuses the
            // start angle and sweep of the left-end arc, drawing a second curve from that point
            // without fill.
            path_1.addCommand(new ArcTo(1, 3, 5400000, 10800000));
        }
        paths.add(path_1);

        PathData path_2 = new PathData();
        {
            path_2.fill = PathData.FillMode.None;
            path_2.width = 6.0;
            path_2.height = 6.0;
            path_2.addCommand(new MoveTo(1, 0));
            path_2.addCommand(new LineTo(5, 0));
            path_2.addCommand(new ArcTo(1, 3, 16200000, 10800000));
            path_2.addCommand(new LineTo(1, 6));
            path_2.addCommand(new ArcTo(1, 3, 5400000, 10800000));
            path_2.addCommand(new ClosePath());
        }
        paths.add(path_2);
        return paths;
    }

    @Override
    public final void onChanged() {
        twoThirdsX = x * 2 / 3;
    }
}
