package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * Shield in a 10-unit box: straight sides down to y 8, then a point at (5, 10).
 */
public class ShieldGeometry extends PresetGeometry {

    private double fourFifthsY;

    @Override
    public final Rect2 getTextRect() {
        // The text stops where the point begins. Height 50 gives a bottom of 40.
        return new Rect2(0, 0, (int) this.width, (int) this.fourFifthsY);
    }

    @Override
    public final List<Path2> getPathList() {
        List<Path2> list = new ArrayList<>();
        Path2 path1 = new Path2();
        path1.height = path1.width = 10.0D;
        path1.add(new MoveTo(0.0D, 0.0D));
        path1.add(new LineTo(10.0D, 0.0D));
        path1.add(new LineTo(10.0D, 8.0D));
        path1.add(new LineTo(5.0D, 10.0D));
        path1.add(new LineTo(0.0D, 8.0D));
        path1.add(new Close());
        list.add(path1);
        return list;
    }

    @Override
    public final void updateGuides() {
        this.fourFifthsY = this.height * 4.0D / 5.0D;
    }
}
