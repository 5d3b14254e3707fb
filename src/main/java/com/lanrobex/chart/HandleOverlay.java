/*
 * Draws the selection frame of the current tracker: the four corner points joined into an outline,
 * a line from the top edge's midpoint to the rotate handle, and a drawable plus index label at
 * each of ten handle positions. Corners are read from the tracker's handlePoints array, whose
 * order matches ShapeHandle.HANDLE_ORDER; midpoints and the center are recomputed here from the
 * corners. Nothing appears until the tracker field is assigned.
 */
package com.lanrobex.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class HandleOverlay extends OverlayBase {
  private Drawable handleDrawable;
  private int handleWidth;
  private int handleHeight;

  /**
   * Hit squares for the ten handles, filled by draw in the same order as the tracker's handle
   * points; only enabled entries are drawn.
   */
  private final Rect[] handleRects = new Rect[10];
  private final boolean[] handleEnabled = new boolean[] { true, true, true,
      true, true, true, true, true, true, true };

  private final Paint paint = new Paint();

  public TrackerBase tracker;

  public HandleOverlay(Drawable d) {
    handleDrawable = d;
    handleWidth = d.getIntrinsicWidth();
    handleHeight = d.getIntrinsicHeight();
  }

  @Override
  public final void draw(Canvas canvas) {
    // The shared NullTracker instance, a null tracker, empty bounds or missing points all mean
    // there is nothing to draw.
    if (tracker == TrackerBase.NullTracker.getHandleSwitchMap()) {
      return;
    }
    if (tracker == null || tracker.getBounds().isEmpty()
        || tracker.getHandlePoints() == null) {
      return;
    }

    Point[] handlePoints = tracker.getHandlePoints();
    // Indices follow the tracker's layout: 0 top-left, 2 top-right, 4 bottom-right, 6 bottom-left,
    // 9 rotate.
    Point topLeft = handlePoints[0];
    Point topRight = handlePoints[2];
    Point bottomLeft = handlePoints[6];
    Point bottomRight = handlePoints[4];
    Point rotateHandle = handlePoints[9];

    Point topMid = new Point((topLeft.x + topRight.x) / 2,
        (topLeft.y + topRight.y) / 2);
    Point bottomMid = new Point((bottomLeft.x + bottomRight.x) / 2,
        (bottomLeft.y + bottomRight.y) / 2);
    // The center is the midpoint of the top-left to bottom-right diagonal.
    Point centerPoint = new Point((topLeft.x + bottomRight.x) / 2,
        (topLeft.y + bottomRight.y) / 2);

    Point leftMid = new Point((topLeft.x + bottomLeft.x) / 2,
        (topLeft.y + bottomLeft.y) / 2);
    Point rightMid = new Point((topRight.x + bottomRight.x) / 2,
        (topRight.y + bottomRight.y) / 2);

    // A closed quadrilateral through the four corners, so it follows a rotated frame rather than
    // an axis-aligned box.
    Path boundsPath = new Path();
    boundsPath.moveTo(topLeft.x, topLeft.y);
    boundsPath.lineTo(topRight.x, topRight.y);
    boundsPath.lineTo(bottomRight.x, bottomRight.y);
    boundsPath.lineTo(bottomLeft.x, bottomLeft.y);
    boundsPath.lineTo(topLeft.x, topLeft.y);

    boundsPath.moveTo(topMid.x, topMid.y);
    boundsPath.lineTo(rotateHandle.x, rotateHandle.y);

    paint.setColor(Color.GREEN);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(1);
    // The text size applies to the index labels drawn with the same paint.
    paint.setTextSize(30);
    canvas.drawPath(boundsPath, paint);

    // Each square is centered on its point: a 20x20 drawable at (50,50) gives Rect(40,40,60,60);
    // odd sizes lose a pixel to integer halving.
    int hwidth = handleWidth / 2;
    int hheight = handleHeight / 2;
    handleRects[0] = new Rect(topLeft.x - hwidth, topLeft.y - hheight,
        topLeft.x + hwidth, topLeft.y + hheight);
    handleRects[1] = new Rect(topMid.x - hwidth, topMid.y - hheight, topMid.x
        + hwidth, topMid.y + hheight);
    handleRects[2] = new Rect(topRight.x - hwidth, topRight.y - hheight,
        topRight.x + hwidth, topRight.y + hheight);
    handleRects[3] = new Rect(rightMid.x - hwidth, rightMid.y - hheight,
        rightMid.x + hwidth, rightMid.y + hheight);
    handleRects[4] = new Rect(bottomRight.x - hwidth, bottomRight.y - hheight,
        bottomRight.x + hwidth, bottomRight.y + hheight);
    handleRects[5] = new Rect(bottomMid.x - hwidth, bottomMid.y - hheight,
        bottomMid.x + hwidth, bottomMid.y + hheight);
    handleRects[6] = new Rect(bottomLeft.x - hwidth, bottomLeft.y - hheight,
        bottomLeft.x + hwidth, bottomLeft.y + hheight);
    handleRects[7] = new Rect(leftMid.x - hwidth, leftMid.y - hheight,
        leftMid.x + hwidth, leftMid.y + hheight);
    handleRects[8] = new Rect(centerPoint.x - hwidth, centerPoint.y - hheight,
        centerPoint.x + hwidth, centerPoint.y + hheight);
    handleRects[9] = new Rect(rotateHandle.x - hwidth, rotateHandle.y - hheight,
        rotateHandle.x + hwidth, rotateHandle.y + hheight);

    for (int i = 0; i < handleRects.length; i++) {
      if (handleEnabled[i]) {
        handleDrawable.setBounds(handleRects[i]);
        handleDrawable.draw(canvas);

        // The index number uses the square's top-left corner as its text baseline.
        canvas.drawText(String.format("%d", i), handleRects[i].left,
            handleRects[i].top, paint);
      }
    }
  }
}
