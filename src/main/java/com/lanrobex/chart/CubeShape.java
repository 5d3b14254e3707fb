/*
 * Returns three paths on a 6-unit grid built from one outline: arcs across the top and bottom
 * joined by straight sides. The outline is first filled without stroke, then a single unfilled arc
 * is drawn from the top right, and last the outline is drawn unfilled. onChanged caches five
 * sixths of y, so the text box runs from y/3 to 5y/6 over the full width.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class CubeShape extends ShapeBase2 {
    private double insetY;

    @Override
    public final TextRect createPath() {
        // For y = 120 the box spans 40 to 100 down, which places its top below the 1-of-6 line
        // where the top arc meets the sides.
        return new TextRect(0, (int) (y / 3), (int) (x),
                (int) insetY);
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

            path_0.addCommand(new MoveTo(0, 1));
            path_0.addCommand(new ArcTo(3, 1, 10800000, 10800000));
            path_0.addCommand(new LineTo(6, 5));
            path_0.addCommand(new ArcTo(3, 1, 0, 10800000));
            path_0.addCommand(new ClosePath());
        }
        paths.add(path_0);

        PathData path_1 = new PathData();
        {
            path_1.extrusionOk = false;
            path_1.fill = PathData.FillMode.None;
            path_1.width = 6.0;
            path_1.height = 6.0;

            // This arc starts where the outline's top arc ends and uses start angle 0, as the
            // bottom arc does, drawing a second curve across the top without fill.
            path_1.addCommand(new MoveTo(6, 1));
            path_1.addCommand(new ArcTo(3, 1, 0, 10800000));
        }
        paths.add(path_1);

        PathData path_2 = new PathData();
        {
            path_2.fill = PathData.FillMode.None;
            path_2.width = 6.0;
            path_2.height = 6.0;

            path_2.addCommand(new MoveTo(0, 1));
            path_2.addCommand(new ArcTo(3, 1, 10800000, 10800000));
            path_2.addCommand(new LineTo(6, 5));
            path_2.addCommand(new ArcTo(3, 1, 0, 10800000));
            path_2.addCommand(new ClosePath());
        }
        paths.add(path_2);
        return paths;
    }

    @Override
    public final void onChanged() {
        insetY = y * 5 / 6;
    }
}
