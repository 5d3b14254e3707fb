package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * Arched ribbon in a 6-unit box. Arc angles are in 60000ths of a degree: 5400000 is 90 and
 * 10800000 is 180.
 */
public class ArcRibbonGeometry extends PresetGeometry {
    private double fiveSixthsY;


    @Override
    public final Rect2 getTextRect() {
        // The text sits between one third and five sixths of the height. Height 60 gives y from 20
        // to 50.
        return new Rect2(0, (int) (this.height / 3.0D), (int) this.width, (int) this.fiveSixthsY);
    }

    @Override
    public final List<Path2> getPathList() {
        List<Path2> list = new ArrayList<>();
        Path2 path1 = new Path2();
        path1.stroke = false;
        Double size = 6.0D;
        path1.width = size;
        path1.height = size;
        path1.extrusionOk = false;
        path1.add(new MoveTo(0.0D, 1.0D));
        // A half ellipse with radii 3 and 1, starting at 180 degrees and sweeping 180, ends at the
        // right edge.
        path1.add(new ArcTo(3.0D, 1.0D, 10800000.0D, 10800000.0D));
        path1.add(new LineTo(6.0D, 5.0D));
        path1.add(new ArcTo(3.0D, 1.0D, 0.0D, 10800000.0D));
        path1.add(new Close());
        list.add(path1);
        Path2 path2 = new Path2();
        path2.stroke = false;
        path2.fill = Path2.PathFill.None;
        path2.width = size;
        path2.height = size;
        path2.add(new MoveTo(6.0D, 1.0D));
        path2.add(new ArcTo(3.0D, 1.0D, 0.0D, 10800000.0D));
        list.add(path2);
        Path2 path3 = new Path2();
        // Fill and stroke are split: path1 fills without a stroke, and this path strokes without a
        // fill.
        path3.fill = Path2.PathFill.None;
        path3.width = size;
        path3.height = size;
        path3.add(new MoveTo(0.0D, 1.0D));
        path3.add(new ArcTo(3.0D, 1.0D, 10800000.0D, 10800000.0D));
        path3.add(new LineTo(6.0D, 5.0D));
        path3.add(new ArcTo(3.0D, 1.0D, 0.0D, 10800000.0D));
        path3.add(new Close());
        list.add(path3);
        return list;
    }

    @Override
    public final void updateGuides() {
        this.fiveSixthsY = this.height * 5.0D / 6.0D;
    }
}
