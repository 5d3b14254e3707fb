package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * Downward triangle in a 2-unit box with its apex at the bottom centre.
 */
public class TriangleDownGeometry extends PresetGeometry {
    private double threeQuartersX;
    
    @Override
    public final Rect2 getTextRect() {
        // The text stays in the wider top half. Width 80 gives x from 20 to 60.
        return new Rect2((int) (this.width / 4.0), 0, (int) this.threeQuartersX, (int) (this.height / 2.0));
    }

    @Override
    public final List<Path2> getPathList() {
        List<Path2> list = new ArrayList<>();
        Path2 path1 = new Path2();
        path1.height = path1.width = 2.0D;
        path1.add(new MoveTo(0.0D, 0.0D));
        path1.add(new LineTo(2.0D, 0.0D));
        path1.add(new LineTo(1.0D, 2.0D));
        path1.add(new Close());
        list.add(path1);
        return list;
    }

    @Override
    public final void updateGuides() {
        this.threeQuartersX = this.width * 3.0D / 4.0D;
    }
}
