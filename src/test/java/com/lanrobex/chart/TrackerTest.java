/*
 * Checks handle hit-testing and the bounds a tracker keeps as it is flipped, resized, moved and
 * shifted. One anonymous TrackerBase goes through a sequence of calls whose state carries from
 * step to step, so each assertion depends on the steps before it.
 */
package com.lanrobex.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Point;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** D14 handle hit-testing and tracker geometry. */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    @Test
    public void handlesAreFoundAndBoundsFollowTheDrag() {
        TrackerBase tracker = new TrackerBase(5, null) {
        };
        // Five x,y pairs give the four corners and the rotate point. The ninth handle point is
        // expected at the centre, (50,25).
        tracker.setHandlePoints(new float[] {0, 0, 100, 0, 0, 50, 100, 50, 50, -20});
        Point[] points = tracker.getHandlePoints();
        assertEquals(new Point(50, 25), points[8]);
        assertSame(ShapeHandle.BottomRight, ShapeHandle.findAt(points, 98, 48, 5));
        assertSame(ShapeHandle.TopMid, ShapeHandle.findAt(points, 50, 0, 5));
        assertSame(ShapeHandle.Rotate, ShapeHandle.findAt(points, 52, -18, 5));
        // The square excludes its right and bottom edges.
        assertSame(ShapeHandle.None, ShapeHandle.findAt(points, 95, 45, 5));
        assertEquals(6, ShapeHandle.BottomRight.getVerticalMirror());

        tracker.setBounds(new Rect(10, 10, 110, 60));
        // Flipping from TopMid to 30 moves the top edge from 10 to 30 and records a vertical flip.
        tracker.flipVertical(ShapeHandle.TopMid, 30);
        assertEquals(new Rect(10, 30, 110, 60), tracker.getBounds());
        assertEquals("mFlipType[VERTICAL_FLIP]", tracker.getFlip().toString());
        // Dragged sides take the absolute delta, and a resize clears the flip.
        tracker.resize(ShapeHandle.BottomRight, -40, 20);
        // The width becomes |-40| = 40 (right edge 10 + 40 = 50) and the height |20| = 20 (bottom
        // edge 30 + 20 = 50).
        assertEquals(new Rect(10, 30, 50, 50), tracker.getBounds());
        assertSame(FlipState.FlipType.NONE_FLIP, tracker.getFlip().flipType);
        // A resize from Center leaves the bounds as they are. The move then shifts them by (5,-5)
        // to (15,25,55,45).
        tracker.resize(ShapeHandle.Center, 5, 5);
        tracker.move(5, -5);
        assertEquals(new Rect(15, 25, 55, 45), tracker.getBounds());

        // shift(3) moves both indices by 3: the index from 5 to 8, and the end index to 9.
        tracker.shift(3);
        assertEquals(8, tracker.getIndex());
        assertEquals(9, tracker.getEndIndex());
    }
}
