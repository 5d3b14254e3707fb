/*
 * Builds an ellipse crossed by two centre lines from three paths sized directly from width and
 * height: a filled ellipse without stroke or extrusion, the stroked unfilled lines, and an
 * unfilled copy of the ellipse. updateGuides places the text box on the rectangle inscribed in the
 * ellipse at 45 degrees and must run before getTextRect. The paths take width and height at call
 * time, so getPathList must be called again after a resize.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class CrossEllipseGeometry extends PresetGeometry {
    private double insetLeft;

    private double insetTop;

    private double insetBottom;

    private double insetRight;

    @Override
    public final TextRect getTextRect() {
        return new TextRect((int) this.insetLeft, (int) this.insetTop, (int) this.insetRight, (int) this.insetBottom);
    }

    @Override
    public final List<PathData> getPathList() {
         List<PathData> list = new ArrayList<>();
        PathData path1 = new PathData();
        path1.stroke = false;
        path1.extrusionOk = false;
        // Starting at the left middle, four 90-degree arcs (5400000 in 60000ths of a degree)
        // starting from 180, 270, 0 and 90 degrees trace the full ellipse.
        path1.addCommand(new MoveTo(0.0D, this.height / 2.0D));
        path1.addCommand(new ArcTo(this.width / 2.0D, this.height / 2.0D, 10800000.0D, 5400000.0D));
        path1.addCommand(new ArcTo(this.width / 2.0D, this.height / 2.0D, 16200000.0D, 5400000.0D));
        path1.addCommand(new ArcTo(this.width / 2.0D, this.height / 2.0D, 0.0D, 5400000.0D));
        path1.addCommand(new ArcTo(this.width / 2.0D, this.height / 2.0D, 5400000.0D, 5400000.0D));
        path1.addCommand(new ClosePath());
        list.add(path1);
        PathData path2 = new PathData();
        path2.stroke = true;
        path2.fill = PathData.FillMode.None;
        path2.addCommand(new MoveTo(this.width / 2.0D, 0.0D));
        path2.addCommand(new LineTo(this.width / 2.0D, this.height));
        path2.addCommand(new MoveTo(0.0D, this.height / 2.0D));
        path2.addCommand(new LineTo(this.width, this.height / 2.0D));
        list.add(path2);
        PathData path3 = new PathData();
        path3.fill = PathData.FillMode.None;
        path3.addCommand(new MoveTo(0.0D, this.height / 2.0D));
        path3.addCommand(new ArcTo(this.width / 2.0D, this.height / 2.0D, 10800000.0D, 5400000.0D));
        path3.addCommand(new ArcTo(this.width / 2.0D, this.height / 2.0D, 16200000.0D, 5400000.0D));
        path3.addCommand(new ArcTo(this.width / 2.0D, this.height / 2.0D, 0.0D, 5400000.0D));
        path3.addCommand(new ArcTo(this.width / 2.0D, this.height / 2.0D, 5400000.0D, 5400000.0D));
        path3.addCommand(new ClosePath());
        list.add(path3);
        return list;
    }

    @Override
    public final void updateGuides() {
        // Width 400 and height 200 give insetWidth 141.42 and insetHeight 70.71, so the bounds are
        // 58.58, 29.29, 341.42 and 170.71, truncated when the text box is built.
        double insetWidth = this.width / 2.0D * Math.cos(Math.toRadians(45.0D));
        double insetHeight = this.height / 2.0D * Math.sin(Math.toRadians(45.0D));
        this.insetLeft = this.width / 2.0D + 0.0D - insetWidth;
        this.insetRight = this.width / 2.0D + insetWidth - 0.0D;
        this.insetTop = this.height / 2.0D + 0.0D - insetHeight;
        this.insetBottom = this.height / 2.0D + insetHeight - 0.0D;
    }
}
