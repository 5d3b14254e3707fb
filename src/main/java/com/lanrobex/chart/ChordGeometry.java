/*
 * Defines a shape from one path built on the ellipse inscribed in the shape's bounds. It draws
 * four arc segments with half-width and half-height radii, then lines to the right edge.
 * updateGuides derives both the text box corners and the last arc's sweep from width and height,
 * so it must run before getTextRect or getPathList.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class ChordGeometry extends PresetGeometry {

    private double rotationAngle;


    @Override
    public final TextRect getTextRect() {
        return new TextRect((int) this.insetLeft, (int) this.insetTop, (int) this.insetRight, (int) this.insetBottom);
    }

    @Override
    public final List<PathData> getPathList() {
        List<PathData> list = new ArrayList<>();
        PathData path1 = new PathData();
        path1.addCommand(new MoveTo(this.width / 2.0D, this.height));
        path1.addCommand(new ArcTo(this.width / 2.0D, this.height / 2.0D, 5400000.0D, 5400000.0D));
        path1.addCommand(new ArcTo(this.width / 2.0D, this.height / 2.0D, 10800000.0D, 5400000.0D));
        path1.addCommand(new ArcTo(this.width / 2.0D, this.height / 2.0D, 16200000.0D, 5400000.0D));
        path1.addCommand(new ArcTo(this.width / 2.0D, this.height / 2.0D, 0.0D, this.rotationAngle));
        path1.addCommand(new LineTo(this.width, this.insetBottom));
        path1.addCommand(new LineTo(this.width, this.height));
        path1.addCommand(new ClosePath());
        list.add(path1);
        return list;
    }

    private double insetLeft, insetTop, insetRight, insetBottom;

    @Override
    public final void updateGuides() {
        // cos 45 and sin 45 are both about 0.7071, so the text box is the rectangle inscribed at
        // 45 degrees: width 200 gives insetLeft 100 - 70.71 = 29.29 and insetRight 170.71.
        double insetWidth = this.width / 2.0D * Math.cos(Math.toRadians(45.0D));
        double insetHeight = this.height / 2.0D * Math.sin(Math.toRadians(45.0D));
        this.insetLeft = this.width / 2.0D + 0.0D - insetWidth;
        this.insetRight = this.width / 2.0D + insetWidth - 0.0D;
        this.insetTop = this.height / 2.0D + 0.0D - insetHeight;
        this.insetBottom = this.height / 2.0D + insetHeight - 0.0D;
        // angle in 60000ths of a degree
        this.rotationAngle = Math.toDegrees(Math.atan2(this.height, this.width)) * 60000.0D;
    }
}
