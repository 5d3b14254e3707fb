/*
 * Draws one closed outline on a 21600-unit grid whose right edge stops at 17322 and whose bottom
 * is a cubic curve back to the left edge at 20172. onChanged scales that right-edge height to y so
 * createPath can end the text box there, so it must run before createPath after any size change.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class ArcTopRectShape extends ShapeBase2 {
    private double midY;
    private double arcY;

    @Override
    public final TextRect createPath() {
        return new TextRect(0, 0, (int) x, (int) midY);
    }

    @Override
    public final List<PathData> getPaths() {
        List<PathData> paths = new ArrayList<PathData>();

        PathData path_0 = new PathData();
        path_0.height = 21600.0;
        path_0.width = 21600.0;
        {
            path_0.addCommand(new MoveTo(0, 0));
            path_0.addCommand(new LineTo(21600, 0));
            path_0.addCommand(new LineTo(21600, 17322));
            path_0.addCommand(new CubicTo(10800, 17322, 10800, 23922, 0, 20172));
            path_0.addCommand(new ClosePath());
        }
        paths.add(path_0);
        return paths;
    }

    @Override
    public final void onChanged() {
        // For y = 216 this gives 173.22, which createPath truncates to 173, keeping text above the
        // curved bottom.
        midY = y * 17322 / 21600;
        arcY = y * 20172 / 21600;
    }
}
