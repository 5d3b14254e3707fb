/*
 * Describes three closed outlines stepped toward the right on a 21600-unit grid, the front one
 * with a cubic lower edge. Three paths share that grid. path1 fills all three with no stroke or
 * extrusion, path2 strokes their edges without fill, and path3 traces the combined silhouette.
 * updateGuides caches fractions of the size, and getTextRect uses three of them, so updateGuides
 * must run before the text box is read.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class DocumentGeometry extends PresetGeometry {

    private double topY;

    private double bottomY;

    private double leftX;

    private double midX;

    private double rightX;

    @Override
    public final TextRect getTextRect() {
        // The text box matches the front outline: a 21600 square gives 0, 3675, 18595, 20782, and
        // width 1000 gives a right edge of 860 after truncation.
        return new TextRect(0, (int) this.topY, (int) this.rightX, (int) this.bottomY);
    }

    @Override
    public final List<PathData> getPathList() {
        List<PathData> list = new ArrayList<>();
        PathData path1 = new PathData();
        path1.stroke = false;
        Double size = 21600.0D;
        path1.width = size;
        path1.height = size;
        path1.extrusionOk = false;
        // Front outline: a cubic from the left edge at y 20782 to x 18595 at y 18022, a line to y
        // 3675, across to x 0, then closed.
        path1.addCommand(new MoveTo(0.0D, 20782.0D));
        path1.addCommand(new CubicTo(9298.0D, 23542.0D, 9298.0D, 18022.0D, 18595.0D, 18022.0D));
        path1.addCommand(new LineTo(18595.0D, 3675.0D));
        path1.addCommand(new LineTo(0.0D, 3675.0D));
        path1.addCommand(new ClosePath());
        // Middle outline: starts on the front outline's y 3675 edge at x 1532 and ends on its x
        // 18595 edge at y 16352, so only the strip beside it is added.
        path1.addCommand(new MoveTo(1532.0D, 3675.0D));
        path1.addCommand(new LineTo(1532.0D, 1815.0D));
        path1.addCommand(new LineTo(20000.0D, 1815.0D));
        path1.addCommand(new LineTo(20000.0D, 16252.0D));
        path1.addCommand(new CubicTo(19298.0D, 16252.0D, 18595.0D, 16352.0D, 18595.0D, 16352.0D));
        path1.addCommand(new LineTo(18595.0D, 3675.0D));
        path1.addCommand(new ClosePath());
        // Back outline: the same pattern shifted again, from x 2972 to the full width and ending
        // at x 20000, y 14467.
        path1.addCommand(new MoveTo(2972.0D, 1815.0D));
        path1.addCommand(new LineTo(2972.0D, 0.0D));
        path1.addCommand(new LineTo(21600.0D, 0.0D));
        path1.addCommand(new LineTo(21600.0D, 14392.0D));
        path1.addCommand(new CubicTo(20800.0D, 14392.0D, 20000.0D, 14467.0D, 20000.0D, 14467.0D));
        path1.addCommand(new LineTo(20000.0D, 1815.0D));
        path1.addCommand(new ClosePath());
        list.add(path1);
        // Strokes the sheet edges without fill. This last cubic runs in reverse
        // direction to path1's.
        PathData path2 = new PathData();
        path2.stroke = true;
        path2.fill = PathData.FillMode.None;
        path2.width = size;
        path2.height = size;
        path2.addCommand(new MoveTo(0.0D, 3675.0D));
        path2.addCommand(new LineTo(18595.0D, 3675.0D));
        path2.addCommand(new LineTo(18595.0D, 18022.0D));
        path2.addCommand(new CubicTo(9298.0D, 18022.0D, 9298.0D, 23542.0D, 0.0D, 20782.0D));
        path2.addCommand(new ClosePath());
        // These two subpaths are never closed, so no segment is drawn back to their start points.
        path2.addCommand(new MoveTo(1532.0D, 3675.0D));
        path2.addCommand(new LineTo(1532.0D, 1815.0D));
        path2.addCommand(new LineTo(20000.0D, 1815.0D));
        path2.addCommand(new LineTo(20000.0D, 16252.0D));
        path2.addCommand(new CubicTo(19298.0D, 16252.0D, 18595.0D, 16352.0D, 18595.0D, 16352.0D));
        path2.addCommand(new MoveTo(2972.0D, 1815.0D));
        path2.addCommand(new LineTo(2972.0D, 0.0D));
        path2.addCommand(new LineTo(21600.0D, 0.0D));
        path2.addCommand(new LineTo(21600.0D, 14392.0D));
        path2.addCommand(new CubicTo(20800.0D, 14392.0D, 20000.0D, 14467.0D, 20000.0D, 14467.0D));
        list.add(path2);
        PathData path3 = new PathData();
        path3.fill = PathData.FillMode.None;
        path3.width = size;
        path3.height = size;
        path3.extrusionOk = false;
        // Traces the outer silhouette; path2 draws the sheet edges inside it.
        path3.addCommand(new MoveTo(0.0D, 20782.0D));
        path3.addCommand(new CubicTo(9298.0D, 23542.0D, 9298.0D, 18022.0D, 18595.0D, 18022.0D));
        path3.addCommand(new LineTo(18595.0D, 16352.0D));
        // From here the silhouette runs back along the middle and back curves in reverse, stepping
        // out at each outline's corner.
        path3.addCommand(new CubicTo(18595.0D, 16352.0D, 19298.0D, 16252.0D, 20000.0D, 16252.0D));
        path3.addCommand(new LineTo(20000.0D, 14467.0D));
        path3.addCommand(new CubicTo(20000.0D, 14467.0D, 20800.0D, 14392.0D, 21600.0D, 14392.0D));
        path3.addCommand(new LineTo(21600.0D, 0.0D));
        path3.addCommand(new LineTo(2972.0D, 0.0D));
        path3.addCommand(new LineTo(2972.0D, 1815.0D));
        path3.addCommand(new LineTo(1532.0D, 1815.0D));
        path3.addCommand(new LineTo(1532.0D, 3675.0D));
        path3.addCommand(new LineTo(0.0D, 3675.0D));
        path3.addCommand(new ClosePath());
        list.add(path3);
        return list;
    }

    @Override
    public final void updateGuides() {
        // As fractions of 21600, height 1000 gives topY 170.14 and bottomY 962.13, truncated to
        // 170 and 962 in the text box.
        this.topY = this.height * 3675.0D / 21600.0D;
        this.bottomY = this.height * 20782.0D / 21600.0D;
        this.leftX = this.width * 9298.0D / 21600.0D;
        this.midX = this.width * 12286.0D / 21600.0D;
        this.rightX = this.width * 18595.0D / 21600.0D;
    }
}
