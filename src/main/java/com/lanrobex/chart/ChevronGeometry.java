package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * Layers: a filled triangle with no stroke, a short line in its own 5-unit box, and a stroked
 * outline.
 */
public class ChevronGeometry extends PresetGeometry {

    private double threeQuartersX;

    @Override
    public final Rect2 getTextRect() {
        // Width 80 gives x from 20 to 60, and the text uses only the top half, where the triangle
        // is wider.
        return new Rect2((int) (this.width / 4.0D), 0, (int) this.threeQuartersX, (int) (this.height / 2.0D));
    }

    @Override
    public final List<Path2> getPathList() {
        List<Path2> list = new ArrayList<Path2>();
        Path2 path1 = new Path2();
        path1.stroke = false;
        Double size = 2.0D;
        path1.width = size;
        path1.height = size;
        path1.extrusionOk = false;
        path1.add(new MoveTo(0.0D, 0.0D));
        path1.add(new LineTo(2.0D, 0.0D));
        path1.add(new LineTo(1.0D, 2.0D));
        path1.add(new Close());
        list.add(path1);
        Path2 path2 = new Path2();
        path2.stroke = false;
        path2.fill = Path2.PathFill.None;
        // This 5-unit box scales separately from the 2-unit triangle. Here (2,4) to (3,4) runs
        // from 40% to 60% of the width, at 80% of the height.
        path2.height = path2.width = 5.0D;
        path2.add(new MoveTo(2.0D, 4.0D));
        path2.add(new LineTo(3.0D, 4.0D));
        list.add(path2);
        Path2 path3 = new Path2();
        path3.stroke = true;
        path3.fill = Path2.PathFill.None;
        path3.width = size;
        path3.height = size;
        path3.add(new MoveTo(0.0D, 0.0D));
        path3.add(new LineTo(2.0D, 0.0D));
        path3.add(new LineTo(1.0D, 2.0D));
        path3.add(new Close());
        list.add(path3);
        return list;
    }

    @Override
    public final void updateGuides() {
        this.threeQuartersX = this.width * 3.0D / 4.0D;
    }
}
