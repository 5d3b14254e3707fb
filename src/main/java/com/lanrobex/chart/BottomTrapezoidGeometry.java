package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * The top edge spans the full width, and the bottom runs from 1 to 4 in a 5-unit box.
 */
public class BottomTrapezoidGeometry extends PresetGeometry {

    private double fourFifthsX;

    private double nineTenthsX;

    @Override
    public final Rect2 getTextRect() {
        // Width 100 gives x from 20 to 80, which matches the bottom edge. The text still uses the
        // full height.
        return new Rect2((int) (this.width / 5.0D), 0, (int) this.fourFifthsX, (int) this.height);
    }

    @Override
    public final List<Path2> getPathList() {
        List<Path2> list = new ArrayList<Path2>();
        Path2 path1 = new Path2();
        path1.height = path1.width = 5.0D;
        path1.add(new MoveTo(0.0D, 0.0D));
        path1.add(new LineTo(5.0D, 0.0D));
        path1.add(new LineTo(4.0D, 5.0D));
        path1.add(new LineTo(1.0D, 5.0D));
        path1.add(new Close());
        list.add(path1);
        return list;
    }

    @Override
    public final void updateGuides() {
        this.fourFifthsX = this.width * 4.0D / 5.0D;
        this.nineTenthsX = this.width * 9.0D / 10.0D;
    }
}
