package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * Three stacked sheets in a 21600-unit box. The back two are offset right and up by 1532/1815 and
 * 2972/1815 units.
 */
public class DocumentGeometry extends PresetGeometry {

    private double topY;

    private double bottomY;

    private double leftX;

    private double midX;

    private double rightX;

    @Override
    public final Rect2 getTextRect() {
        // The text covers only the front sheet: x up to 18595 and y from 3675 to 20782 in box
        // units. Height 216 gives topY 36.75, which truncates to 36.
        return new Rect2(0, (int) this.topY, (int) this.rightX, (int) this.bottomY);
    }

    @Override
    public final List<Path2> getPathList() {
        List<Path2> list = new ArrayList<>();
        Path2 path1 = new Path2();
        path1.stroke = false;
        Double size = 21600.0D;
        path1.width = size;
        path1.height = size;
        path1.extrusionOk = false;
        path1.add(new MoveTo(0.0D, 20782.0D));
        // The control point at 23542 lies outside the box, but the wavy bottom itself peaks at
        // about 21550, so it stays inside.
        path1.add(new CubicTo(9298.0D, 23542.0D, 9298.0D, 18022.0D, 18595.0D, 18022.0D));
        path1.add(new LineTo(18595.0D, 3675.0D));
        path1.add(new LineTo(0.0D, 3675.0D));
        path1.add(new Close());
        // Each sheet is its own closed subpath, so all three fill as separate regions.
        path1.add(new MoveTo(1532.0D, 3675.0D));
        path1.add(new LineTo(1532.0D, 1815.0D));
        path1.add(new LineTo(20000.0D, 1815.0D));
        path1.add(new LineTo(20000.0D, 16252.0D));
        path1.add(new CubicTo(19298.0D, 16252.0D, 18595.0D, 16352.0D, 18595.0D, 16352.0D));
        path1.add(new LineTo(18595.0D, 3675.0D));
        path1.add(new Close());
        path1.add(new MoveTo(2972.0D, 1815.0D));
        path1.add(new LineTo(2972.0D, 0.0D));
        path1.add(new LineTo(21600.0D, 0.0D));
        path1.add(new LineTo(21600.0D, 14392.0D));
        path1.add(new CubicTo(20800.0D, 14392.0D, 20000.0D, 14467.0D, 20000.0D, 14467.0D));
        path1.add(new LineTo(20000.0D, 1815.0D));
        path1.add(new Close());
        list.add(path1);
        // Repeats the sheet edges without fill or stroke. This last cubic runs in reverse
        // direction to path1's.
        Path2 path2 = new Path2();
        path2.stroke = false;
        path2.fill = Path2.PathFill.None;
        path2.width = size;
        path2.height = size;
        path2.add(new MoveTo(0.0D, 3675.0D));
        path2.add(new LineTo(18595.0D, 3675.0D));
        path2.add(new LineTo(18595.0D, 18022.0D));
        path2.add(new CubicTo(9298.0D, 18022.0D, 9298.0D, 23542.0D, 0.0D, 20782.0D));
        path2.add(new Close());
        path2.add(new MoveTo(1532.0D, 3675.0D));
        path2.add(new LineTo(1532.0D, 1815.0D));
        path2.add(new LineTo(20000.0D, 1815.0D));
        path2.add(new LineTo(20000.0D, 16252.0D));
        path2.add(new CubicTo(19298.0D, 16252.0D, 18595.0D, 16352.0D, 18595.0D, 16352.0D));
        path2.add(new MoveTo(2972.0D, 1815.0D));
        path2.add(new LineTo(2972.0D, 0.0D));
        path2.add(new LineTo(21600.0D, 0.0D));
        path2.add(new LineTo(21600.0D, 14392.0D));
        path2.add(new CubicTo(20800.0D, 14392.0D, 20000.0D, 14467.0D, 20000.0D, 14467.0D));
        list.add(path2);
        Path2 path3 = new Path2();
        path3.fill = Path2.PathFill.None;
        path3.width = size;
        path3.height = size;
        path3.extrusionOk = false;
        // Traces the outer silhouette once, so the overlapping sheet edges are not all drawn.
        path3.add(new MoveTo(0.0D, 20782.0D));
        path3.add(new CubicTo(9298.0D, 23542.0D, 9298.0D, 18022.0D, 18595.0D, 18022.0D));
        path3.add(new LineTo(18595.0D, 16352.0D));
        path3.add(new CubicTo(18595.0D, 16352.0D, 19298.0D, 16252.0D, 20000.0D, 16252.0D));
        path3.add(new LineTo(20000.0D, 14467.0D));
        path3.add(new CubicTo(20000.0D, 14467.0D, 20800.0D, 14392.0D, 21600.0D, 14392.0D));
        path3.add(new LineTo(21600.0D, 0.0D));
        path3.add(new LineTo(2972.0D, 0.0D));
        path3.add(new LineTo(2972.0D, 1815.0D));
        path3.add(new LineTo(1532.0D, 1815.0D));
        path3.add(new LineTo(1532.0D, 3675.0D));
        path3.add(new LineTo(0.0D, 3675.0D));
        path3.add(new Close());
        list.add(path3);
        return list;
    }

    @Override
    public final void updateGuides() {
        this.topY = this.height * 3675.0D / 21600.0D;
        this.bottomY = this.height * 20782.0D / 21600.0D;
        this.leftX = this.width * 9298.0D / 21600.0D;
        this.midX = this.width * 12286.0D / 21600.0D;
        this.rightX = this.width * 18595.0D / 21600.0D;
    }
}
