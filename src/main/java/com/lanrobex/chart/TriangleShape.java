/*
 * Draws one closed triangle on a 2-unit grid with its apex at the top middle. onChanged caches
 * three quarters of x, so createPath can place the text box across the lower half between x/4 and
 * 3x/4, with its top corners on the sloped sides.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class TriangleShape extends ShapeBase2 {
    private double insetX;

    @Override
    public final TextRect createPath() {
        // For x = 200 and y = 100 the box spans 50 to 150 across and 50 to 100 down.
        return new TextRect((int) (x / 4), (int) (y / 2), (int) insetX, (int) y);
    }

    @Override
    public final List<PathData> getPaths() {
        List<PathData> paths = new ArrayList<PathData>();

        PathData path_0 = new PathData();
        path_0.height = 2.0;
        path_0.width = 2.0;
        {
            path_0.addCommand(new MoveTo(0, 2));
            path_0.addCommand(new LineTo(1, 0));
            path_0.addCommand(new LineTo(2, 2));
            path_0.addCommand(new ClosePath());
        }
        paths.add(path_0);
        return paths;
    }

    @Override
    public final void onChanged() {
        insetX = x * 3. / 4.;
    }
}
