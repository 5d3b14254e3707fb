/*
 * Draws one closed parallelogram on a 5-unit grid with its bottom edge from 0 to 4 and its top
 * edge from 1 to 5. createPath pairs x/5 with the four fifths of x cached by onChanged, so the
 * text box covers the band that lies inside both slanted sides at every height.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class TrapezoidShape extends ShapeBase2 {
    private double threeFifthsX;
    private double twoFifthsX;
    private double nineTenthsX;
    private double fourFifthsX;

    @Override
    public final TextRect createPath() {
        // For x = 100 the box spans 20 to 80 across over the full height.
        return new TextRect((int) (x / 5), 0, (int) fourFifthsX, (int) y);
    }

    @Override
    public final List<PathData> getPaths() {
        List<PathData> paths = new ArrayList<PathData>();

        PathData path_0 = new PathData();
        path_0.height = 5.0;
        path_0.width = 5.0;
        {
            path_0.addCommand(new MoveTo(0, 5));
            path_0.addCommand(new LineTo(1, 0));
            path_0.addCommand(new LineTo(5, 0));
            path_0.addCommand(new LineTo(4, 5));
            path_0.addCommand(new ClosePath());
        }
        paths.add(path_0);
        return paths;
    }

    @Override
    public final void onChanged() {
        twoFifthsX = x * 2 / 5;
        threeFifthsX = x * 3 / 5;
        fourFifthsX = x * 4 / 5;
        nineTenthsX = x * 9 / 10;
    }
}
