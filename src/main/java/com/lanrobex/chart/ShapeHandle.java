/*
 * Names the ten handle positions of a selection frame plus None, giving each its own position in
 * HANDLE_ORDER and the positions of its left-right and top-bottom counterparts. findAt turns a
 * touch point into a handle by testing the tracker's handle points in HANDLE_ORDER.
 */
package com.lanrobex.chart;

import android.graphics.Point;
import android.graphics.Rect;

public enum ShapeHandle {
  /**
   * Arguments are own index, left-right counterpart and top-bottom counterpart, with -1 for none:
   * TopLeft 0 pairs with TopRight 2 and BottomLeft 6, while Center and Rotate map to themselves.
   */
  TopLeft(0, 2, 6,"左上角"), TopMid(1, -1, 5,"中上角"), TopRight(2, 0, 4,"右上角"), 
  BottomLeft(6, 4, 0,"左下角"), BottomMid(5, -1, 1,"中下角,改变高度"), BottomRight(4, 6, 2,"右下角,改变宽高"),
  LeftMid(7, 3, -1,"左中角"), RightMid(3, 7, -1,"右中角,改变宽度"), Center(8, 8, 8,"中间"),
  /**
   * None stores 100 for all three values and is not indexed, so TrackerBase.resize ignores it.
   */
  Rotate(9, 9, 9,"旋转"), None(10, 100, 100, 100, false,"");

  static ShapeHandle HANDLE_ORDER[] = {TopLeft, TopMid, TopRight, RightMid,
      BottomRight, BottomMid, BottomLeft, LeftMid, Center, Rotate};

  private boolean indexed = false;

  private String label;

  public final boolean isIndexed() {
    return indexed;
  }

  public static ShapeHandle findAt(Point[] handlePoints, int x, int y, int delta) {
    // Rect.contains excludes the right and bottom edges, so with x=100 and delta=10 a point at
    // x=110 misses; delta 0 gives an empty square and returns None.
    Rect test = new Rect(x - delta, y - delta, x + delta, y + delta);

    for (int i = 0; i < handlePoints.length; i++) {
      if (test.contains(handlePoints[i].x, handlePoints[i].y)) {
        return HANDLE_ORDER[i];
      }
    }
    return None;
  }

  ShapeHandle(int horzantalMirror, int verticalMirror, int diagonalMirror,String label) {
    indexed = true;
    this.label = label;
    ShapeHandle.this.horizontalMirror = horzantalMirror;
    ShapeHandle.this.verticalMirror = verticalMirror;
    ShapeHandle.this.diagonalMirror = diagonalMirror;
  }

  ShapeHandle(int horzantalMirror, int verticalMirror, int diagonalMirror, int curData, boolean indexed,String label) {
    this.label = label;
    ShapeHandle.this.horizontalMirror = curData;
    ShapeHandle.this.indexed = indexed;
    ShapeHandle.this.verticalMirror = curData;
    ShapeHandle.this.diagonalMirror = curData;
  }

  public final int getHorizontalMirror() {
    return horizontalMirror;
  }

  public final int getVerticalMirror() {
    return verticalMirror;
  }

  public final int getDiagonalMirror() {
    return diagonalMirror;
  }

  private int horizontalMirror = 0;
  private int verticalMirror = 0;
  private int diagonalMirror = 0;
}
