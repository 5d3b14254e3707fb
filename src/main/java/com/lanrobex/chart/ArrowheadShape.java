/*
 * Returns three paths over a downward-pointing triangle: a filled, unstroked triangle on a 2-unit
 * grid, one unfilled horizontal segment on a 5-unit grid, and an unfilled outline of the same
 * triangle. That outline is the only path with extrusionOk set true. onChanged caches three
 * quarters of x as the right edge of a text box covering the middle half of the width across the
 * top half of the height.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class ArrowheadShape extends ShapeBase2 {
    private double threeQuartersX;

    @Override
    public final TextRect createPath() {
        // For x = 100 and y = 60 the box runs from 25 to 75 across and from 0 to 30 down. At half
        // height the triangle's sides sit exactly at those quarter points.
        return new TextRect((int) (x / 4), 0, (int)threeQuartersX, (int) (y / 2));
    }

    @Override
    public final List<PathData> getPaths() {
        List<PathData> paths = new ArrayList<PathData>();

        PathData path_0 = new PathData();
        {

            path_0.extrusionOk = false;
            path_0.width = 2.0;
            path_0.height = 2.0;
            path_0.stroke = false;

            path_0.addCommand(new MoveTo(0, 0));
            path_0.addCommand(new LineTo(2, 0));
            path_0.addCommand(new LineTo(1, 2));
            path_0.addCommand(new ClosePath());
        }
        paths.add(path_0);

        PathData path_1 = new PathData();
        {
            path_1.extrusionOk = false;
            path_1.fill = PathData.FillMode.None;
            path_1.height = 5.0;
            path_1.width = 5.0;
            {
                // The segment runs from 2 to 3 across at 4 down, that is from 40% to 60% of the
                // width at 80% of the height.
                path_1.addCommand(new MoveTo(2, 4));
                path_1.addCommand(new LineTo(3, 4));
            }
        }
        paths.add(path_1);

        PathData path_2 = new PathData();
        {
            path_2.fill = PathData.FillMode.None;
            path_2.width = 2.0;
            path_2.height = 2.0;
            path_2.extrusionOk = true;

            path_2.addCommand(new MoveTo(0, 0));
            path_2.addCommand(new LineTo(2, 0));
            path_2.addCommand(new LineTo(1, 2));
            path_2.addCommand(new ClosePath());
        }
        paths.add(path_2);
        return paths;
    }

    @Override
    public final void onChanged() {
        threeQuartersX = x * 3 / 4;
    }
}
