/*
 * Draws one closed pentagon on a 10-unit grid: straight sides down to 8 of 10 that then meet at a
 * point at the bottom middle. onChanged caches four fifths of y, so createPath can stop the text
 * box where the sides start to narrow.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class ShieldShape extends ShapeBase2 {
    private double fourFifthsY;

    @Override
    public final TextRect createPath() {
        return new TextRect(0, 0, (int) x, (int) fourFifthsY);
    }

    @Override
    public final List<PathData> getPaths() {
        List<PathData> paths = new ArrayList<PathData>();
        PathData path_0 = new PathData();
        {
            path_0.height = 10.0;
            path_0.width = 10.0;
            path_0.addCommand(new MoveTo(0, 0));
            path_0.addCommand(new LineTo(10, 0));
            path_0.addCommand(new LineTo(10, 8));
            path_0.addCommand(new LineTo(5, 10));
            path_0.addCommand(new LineTo(0, 8));
            path_0.addCommand(new ClosePath());
        }
        paths.add(path_0);

        return paths;
    }

    @Override
    public final void onChanged() {
        // For y = 150 this is 120, the height at which the point begins.
        fourFifthsY = y * 4 / 5;
    }
}
