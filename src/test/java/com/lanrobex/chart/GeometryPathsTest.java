/*
 * Checks preset geometries and shape outlines. Setting a size and calling updateGuides(), or
 * calling setPosition(), recomputes the guides. From those come the path list, with its commands
 * and unit boxes, and the text rectangle.
 */
package com.lanrobex.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

/** D1 preset geometries and D2 shape outlines: a shape size in, paths and a text rectangle out. */
public class GeometryPathsTest {

    private static void assertRect(TextRect r, int left, int top, int right, int bottom) {
        assertEquals(left, r.left);
        assertEquals(top, r.top);
        assertEquals(right, r.right);
        assertEquals(bottom, r.bottom);
    }

    @Test
    public void presetGeometryGivesPathsAndTextRectForItsSize() {
        TriangleGeometry triangle = new TriangleGeometry();
        triangle.width = 200;
        triangle.height = 100;
        triangle.updateGuides();
        // A 200 by 100 triangle puts its text box from a quarter to three quarters of the width,
        // and across the lower half of the height.
        assertRect(triangle.getTextRect(), 50, 50, 150, 100);
        List<PathData> paths = triangle.getPathList();
        assertEquals(1, paths.size());
        PathData path = paths.get(0);
        // This path is drawn in a 2 by 2 unit box, so the apex at (1, 0) is the top centre.
        assertEquals(2.0, path.width, 0);
        assertEquals(2.0, path.height, 0);
        assertEquals(4, path.commands.size());
        LineTo apex = (LineTo) path.commands.get(1);
        assertEquals(1.0, apex.x, 0);
        assertEquals(0.0, apex.y, 0);
        assertTrue(path.commands.get(3) instanceof ClosePath);

        CrossEllipseGeometry ellipse = new CrossEllipseGeometry();
        ellipse.width = 200;
        ellipse.height = 100;
        ellipse.updateGuides();
        // The edges match the points at 45 degrees on the ellipse, truncated: 100 − 100·0.7071 ≈
        // 29.3 gives 29, and 100 + 70.7 ≈ 170.7 gives 170.
        assertRect(ellipse.getTextRect(), 29, 14, 170, 85);
        paths = ellipse.getPathList();
        assertEquals(3, paths.size());
        // The filled ellipse has no stroke, the cross lines and the outline no fill; no unit box.
        assertFalse(paths.get(0).stroke);
        assertEquals(PathData.FillMode.None, paths.get(1).fill);
        assertEquals(PathData.FillMode.None, paths.get(2).fill);
        assertNull(paths.get(0).width);
        ArcTo arc = (ArcTo) paths.get(0).commands.get(1);
        // The radii are half the width and half the height. Angles are in 60000ths of a degree, so
        // 10800000 is 180° and 5400000 is 90°.
        assertEquals(100.0, arc.widthRadius, 0);
        assertEquals(50.0, arc.heightRadius, 0);
        assertEquals(10800000.0, arc.startAngle, 0);
        assertEquals(5400000.0, arc.swingAngle, 0);
    }

    @Test
    public void shapeOutlineFollowsItsPosition() {
        ArcShape arc = new ArcShape();
        arc.setPosition(200, 100);
        // createPath() returns the text rectangle; for the arc it starts at x = 0 but keeps the
        // ellipse's 45-degree top and bottom.
        assertRect((TextRect) arc.createPath(), 0, 14, 170, 85);
        PathData path = arc.getPaths().get(0);
        assertEquals(5, path.commands.size());
        LineTo top = (LineTo) path.commands.get(1);
        assertEquals(100.0, top.x, 0);
        ArcTo bend = (ArcTo) path.commands.get(2);
        assertEquals(100.0, bend.widthRadius, 0);
        assertEquals(50.0, bend.heightRadius, 0);
        // 16200000 is 270°, the top of the ellipse.
        assertEquals(16200000.0, bend.startAngle, 0);
        assertTrue(path.commands.get(4) instanceof ClosePath);

        // A new position recomputes the guides.
        arc.setPosition(100, 100);
        // At 100 by 100 the right edge becomes 50 + 35.35 ≈ 85, truncated.
        assertRect((TextRect) arc.createPath(), 0, 14, 85, 85);
    }
}
