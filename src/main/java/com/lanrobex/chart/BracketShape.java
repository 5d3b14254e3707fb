/*
 * Draws one closed outline on a 6-unit grid: a top edge from 1 to 6, an arc, a bottom edge back to
 * 1, and a second arc that closes the left end. onChanged caches five sixths of x, so createPath
 * can place the text box between x/6 and 5x/6 over the full height.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class BracketShape extends ShapeBase2 {
    private double fiveSixthsX;

    @Override
    public final TextRect createPath() {
        // For x = 120 the box spans 20 to 100 across.
        return new TextRect((int) (x / 6), 0, (int) fiveSixthsX, (int) y);
    }

    @Override
    public final List<PathData> getPaths() {
        List<PathData> paths = new ArrayList<PathData>();

        PathData path_0 = new PathData();
        {
            path_0.height = 6.0;
            path_0.width = 6.0;
            path_0.addCommand(new MoveTo(1, 0));
            path_0.addCommand(new LineTo(6, 0));
            // The negative sweep runs this arc in the opposite rotational direction to the
            // positive sweep used for the left end.
            path_0.addCommand(new ArcTo(1, 3, 16200000, -10800000));
            path_0.addCommand(new LineTo(1, 6));
            path_0.addCommand(new ArcTo(1, 3, 5400000, 10800000));
            path_0.addCommand(new ClosePath());
        }
        paths.add(path_0);
        return paths;
    }

    @Override
    public final void onChanged() {
        fiveSixthsX = x * 5 / 6;
    }
}
