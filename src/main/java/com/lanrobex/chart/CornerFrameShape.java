/*
 * Returns three paths sized only from x and y: a filled, unstroked rectangle over a 1-unit grid,
 * two unfilled guide lines on an 8-unit grid, and an unfilled outline of the same rectangle. There
 * are no derived fields, so onChanged has nothing to update and createPath computes its box
 * directly.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class CornerFrameShape extends ShapeBase2 {
    @Override
    public final TextRect createPath() {
        // The box starts at one eighth of x and y, the same place as the guide lines at 1 of 8, so
        // text sits right of and below them. For x = 160 and y = 80 it spans 20 to 160 across and
        // 10 to 80 down.
        return new TextRect((int) (x / 8), (int) (y / 8), (int) x,
                (int) y);
    }

    @Override
    public final List<PathData> getPaths() {
        List<PathData> paths = new ArrayList<PathData>();

        PathData path_0 = new PathData();
        {
            path_0.extrusionOk = false;
            path_0.width = 1.0;
            path_0.height = 1.0;
            path_0.stroke = false;

            path_0.addCommand(new MoveTo(0, 0));
            path_0.addCommand(new LineTo(1, 0));
            path_0.addCommand(new LineTo(1, 1));
            path_0.addCommand(new LineTo(0, 1));
            path_0.addCommand(new ClosePath());
        }
        paths.add(path_0);

        PathData path_1 = new PathData();
        {
            path_1.extrusionOk = false;
            path_1.fill = PathData.FillMode.None;
            path_1.width = 8.0;
            path_1.height = 8.0;

            // A vertical line at one eighth of the width runs the full height. The second MoveTo
            // starts a separate horizontal line at one eighth of the height, so the two lines are
            // not joined.
            path_1.addCommand(new MoveTo(1, 0));
            path_1.addCommand(new LineTo(1, 8));

            path_1.addCommand(new MoveTo(0, 1));
            path_1.addCommand(new LineTo(8, 1));
        }
        paths.add(path_1);

        PathData path_2 = new PathData();
        {
            path_2.fill = PathData.FillMode.None;
            path_2.height = 1.0;
            path_2.width = 1.0;
            {
                path_2.addCommand(new MoveTo(0, 0));
                path_2.addCommand(new LineTo(1, 0));
                path_2.addCommand(new LineTo(1, 1));
                path_2.addCommand(new LineTo(0, 1));
                path_2.addCommand(new ClosePath());
            }
        }
        paths.add(path_2);
        return paths;
    }

    @Override
    public final void onChanged() {
    }
}
