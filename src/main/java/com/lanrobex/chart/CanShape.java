/*
 * Draws one closed outline on a 6-unit grid. It starts at the middle of the left edge, slants up
 * to the top, and runs along the top edge to 5. It then arcs around the right side to the bottom
 * and runs back along the bottom edge. onChanged caches five sixths of x, and createPath pairs it
 * with x/6 to keep text between the slanted left side and the arc.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class CanShape extends ShapeBase2 {
    private double insetX;

    @Override
    public final TextRect createPath() {
        return new TextRect((int) (x / 6), 0, (int) insetX, (int) y);
    }

    @Override
    public final List<PathData> getPaths() {
        List<PathData> paths = new ArrayList<PathData>();

        PathData path_0 = new PathData();
        path_0.height = 6.0;
        path_0.width = 6.0;
        {
            path_0.addCommand(new MoveTo(0, 3));
            path_0.addCommand(new LineTo(1, 0));
            path_0.addCommand(new LineTo(5, 0));
            path_0.addCommand(new ArcTo(1, 3, 16200000, 10800000));
            path_0.addCommand(new LineTo(1, 6));
            path_0.addCommand(new ClosePath());
        }

        paths.add(path_0);
        return paths;
    }

    @Override
    public final void onChanged() {
        insetX = x * 5 / 6;
    }
}
