package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * Square in a 5-unit box whose top edge slopes from y 1 on the left down to 0 on the right.
 */
public class CornerSquareGeometry extends PresetGeometry {

    @Override
    public final TextRect getTextRect() {
        // The text starts below the lowest point of the slope. Height 50 gives a top of 10.
        return new TextRect(0, (int) (this.height / 5.0D), (int) this.width, (int) this.height);
    }

    @Override
    public final List<PathData> getPathList() {
        List<PathData> list = new ArrayList<PathData>();
        PathData path1 = new PathData();
        path1.height = path1.width = 5.0D;
        path1.addCommand(new MoveTo(0.0D, 1.0D));
        path1.addCommand(new LineTo(5.0D, 0.0D));
        path1.addCommand(new LineTo(5.0D, 5.0D));
        path1.addCommand(new LineTo(0.0D, 5.0D));
        path1.addCommand(new ClosePath());
        list.add(path1);
        return list;
    }

    @Override
    public final void updateGuides() {
    }
}
