/*
 * Builds three overlapping contours on a 21600-unit grid: a front rectangle with a wavy bottom,
 * and two L-shaped strips behind it, each shifted right and up. path_0 fills all three without
 * stroke, path_1 strokes them without fill, and path_2 is a single unfilled, unstroked contour
 * around their combined silhouette. onChanged scales the front contour's top, wavy bottom and
 * right edge into y1, y2 and x3, which createPath uses to keep text inside the front contour.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class DocumentShape extends ShapeBase2 {
    private double y1;
    private double y2;
    private double x1;
    private double x2;
    private double x3;

    @Override
    public final TextRect createPath() {
        // For x = y = 216 the box is 0 to 185 across and 36 to 207 down. At x = y = 21600 it
        // equals the front contour's edges 0, 3675, 18595 and 20782.
        return new TextRect(0, (int) y1, (int) x3, (int) y2);
    }

    @Override
    public final List<PathData> getPaths() {
        List<PathData> paths = new ArrayList<PathData>();

        PathData path_0 = new PathData();
        {
            path_0.extrusionOk = false;
            path_0.width = 21600.0;
            path_0.height = 21600.0;
            path_0.stroke = false;

            // Front contour: the cubic from the left edge at 20782 to the right edge at 18022
            // forms the wavy bottom, and the right and top edges at 18595 and 3675 close it.
            path_0.addCommand(new MoveTo(0, 20782));
            path_0.addCommand(new CubicTo(9298, 23542, 9298, 18022, 18595, 18022));
            path_0.addCommand(new LineTo(18595, 3675));
            path_0.addCommand(new LineTo(0, 3675));
            path_0.addCommand(new ClosePath());

            // Middle contour, with its left edge at 1532 and its top at 1815. It returns to the
            // front contour's right edge at 18595, so only its exposed strip is filled.
            path_0.addCommand(new MoveTo(1532, 3675));
            path_0.addCommand(new LineTo(1532, 1815));
            path_0.addCommand(new LineTo(20000, 1815));
            path_0.addCommand(new LineTo(20000, 16252));
            path_0.addCommand(new CubicTo(19298, 16252, 18595, 16352, 18595,
                    16352));
            path_0.addCommand(new LineTo(18595, 3675));
            path_0.addCommand(new ClosePath());

            // Back contour: the same L-shaped strip, moved to start at 2972 and reaching the top
            // and right grid edges at 0 and 21600.
            path_0.addCommand(new MoveTo(2972, 1815));
            path_0.addCommand(new LineTo(2972, 0));
            path_0.addCommand(new LineTo(21600, 0));
            path_0.addCommand(new LineTo(21600, 14392));
            path_0.addCommand(new CubicTo(20800, 14392, 20000, 14467, 20000,
                    14467));
            path_0.addCommand(new LineTo(20000, 1815));
            path_0.addCommand(new ClosePath());
        }
        paths.add(path_0);

        PathData path_1 = new PathData();
        {
            path_1.extrusionOk = false;
            path_1.fill = PathData.FillMode.None;
            path_1.width = 21600.0;
            path_1.height = 21600.0;

            path_1.addCommand(new MoveTo(0, 3675));
            path_1.addCommand(new LineTo(18595, 3675));
            path_1.addCommand(new LineTo(18595, 18022));
            // The front edge is traced in the reverse direction from path_0, running the cubic
            // from right to left with its control points swapped.
            path_1.addCommand(new CubicTo(9298, 18022, 9298, 23542, 0, 20782));
            path_1.addCommand(new ClosePath());

            // Unlike in path_0, the middle and back contours here stop at the end of their curve,
            // with no line up the front's right edge and no ClosePath. Edges hidden behind the
            // front contour are therefore not stroked.
            path_1.addCommand(new MoveTo(1532, 3675));
            path_1.addCommand(new LineTo(1532, 1815));
            path_1.addCommand(new LineTo(20000, 1815));
            path_1.addCommand(new LineTo(20000, 16252));
            path_1.addCommand(new CubicTo(19298, 16252, 18595, 16352, 18595,
                    16352));

            path_1.addCommand(new MoveTo(2972, 1815));
            path_1.addCommand(new LineTo(2972, 0));
            path_1.addCommand(new LineTo(21600, 0));
            path_1.addCommand(new LineTo(21600, 14392));
            path_1.addCommand(new CubicTo(20800, 14392, 20000, 14467, 20000,
                    14467));
        }
        paths.add(path_1);

        PathData path_2 = new PathData();
        {
            path_2.fill = PathData.FillMode.None;
            path_2.width = 21600.0;
            path_2.height = 21600.0;
            path_2.stroke = false;

            // Walks the outer boundary once: along the front wave, up the right side through the
            // middle and back curves, across the top, and down the left steps at 2972 and 1532.
            path_2.addCommand(new MoveTo(0, 20782));
            path_2.addCommand(new CubicTo(9298, 23542, 9298, 18022, 18595, 18022));
            path_2.addCommand(new LineTo(18595, 16352));
            path_2.addCommand(new CubicTo(18595, 16352, 19298, 16252, 20000,
                    16252));
            path_2.addCommand(new LineTo(20000, 14467));
            path_2.addCommand(new CubicTo(20000, 14467, 20800, 14392, 21600,
                    14392));
            path_2.addCommand(new LineTo(21600, 0));
            path_2.addCommand(new LineTo(2972, 0));
            path_2.addCommand(new LineTo(2972, 1815));
            path_2.addCommand(new LineTo(1532, 1815));
            path_2.addCommand(new LineTo(1532, 3675));
            path_2.addCommand(new LineTo(0, 3675));
            path_2.addCommand(new ClosePath());
        }
        paths.add(path_2);
        return paths;
    }

    @Override
    public final void onChanged() {
        y1 = y * 3675 / 21600;
        y2 = y * 20782 / 21600;
        x1 = x * 9298 / 21600;
        x2 = x * 12286 / 21600;
        x3 = x * 18595 / 21600;
    }
}
