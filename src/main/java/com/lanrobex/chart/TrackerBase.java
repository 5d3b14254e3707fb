/*
 * Base for selection trackers: keeps the tracked node, a one-position index span, a bounds
 * rectangle, ten handle points, angle, scale and flip state. Resizing and flipping rewrite one or
 * two edges of bounds from a drag distance while the opposite edges stay fixed; subclasses
 * override layout, apply and commit to push the result back to the host view.
 */
package com.lanrobex.chart;

import android.graphics.Point;
import android.graphics.Rect;

public abstract class TrackerBase extends DrawableBase {
  private int index;
  private int endIndex;

  protected DocNode owner;

  protected Rect bounds = new Rect();
  /**
   * Null until setHandlePoints runs; the overlay checks for that before drawing.
   */
  protected Point handlePoints[] = null;
  protected float angle = 0.0f;
  protected float scale = 0.0f;
  protected FlipState flip = new FlipState();

  public static final class NullTracker extends TrackerBase {
    /**
     * Shared placeholder with index 0 and no owner; the overlay compares against it by identity.
     */
    static NullTracker INSTANCE = new NullTracker(0);

    private NullTracker(int index) {
      super(0, null);
    }

    public static NullTracker getHandleSwitchMap()
    {
      return INSTANCE;
    }
  }

  public TrackerBase(final int index, final DocNode owner) {
    this.index = index;
    // The span covers one position, and shift moves both ends together.
    this.endIndex = index + 1;
    this.owner = owner;
  }

  @Override
  public final int getIndex() {
    return index;
  }

  @Override
  public final int getEndIndex() {
    return endIndex;
  }

  @Override
  public final void shift(int delta) {
    index += delta;
    endIndex += delta;
  }


  public final void setBounds(Rect r) {
    // Logs the bounds before they are replaced.
    Logger2.log(TrackerBase.this, "setBound", "(%s),w[%d],h[%d]",
        bounds.toString(), bounds.width(), bounds.height());

    bounds.set(r);
  }

  public final Rect getBounds() {
    return bounds;
  }

  public void move(int dx, int dy) {
    bounds.offset(dx, dy);
    Logger2.log(TrackerBase.this, "move", "(%s),w[%d],h[%d]", bounds.toString(),
        bounds.width(), bounds.height());
  }

  public final void setHandlePoints(float[] f) {
    // Input is five x,y pairs: top-left, top-right, bottom-left, bottom-right and the rotate
    // handle, each truncated to int.
    Point topLeft = new Point((int) f[0], (int) f[1]);
    Point topRight = new Point((int) f[2], (int) f[3]);
    Point bottomLeft = new Point((int) f[4], (int) f[5]);
    Point bottomRight = new Point((int) f[6], (int) f[7]);
    Point rotateHandle = new Point((int) f[8], (int) f[9]);

    Point topMid = new Point((topLeft.x + topRight.x) / 2,
        (topLeft.y + topRight.y) / 2);
    Point bottomMid = new Point((bottomLeft.x + bottomRight.x) / 2,
        (bottomLeft.y + bottomRight.y) / 2);
    Point leftMid = new Point((topLeft.x + bottomLeft.x) / 2,
        (topLeft.y + bottomLeft.y) / 2);
    // The center is the midpoint of the top and bottom midpoints.
    Point centerPoint = new Point((topMid.x + bottomMid.x) / 2,
        (topMid.y + bottomMid.y) / 2);
    Point rightMid = new Point((topRight.x + bottomRight.x) / 2,
        (topRight.y + bottomRight.y) / 2);

    // Stored in ShapeHandle.HANDLE_ORDER order, which findAt and the overlay index into.
    handlePoints = new Point[] { topLeft, topMid, topRight, rightMid,
        bottomRight, bottomMid, bottomLeft, leftMid, centerPoint, rotateHandle
    };
  }

  public final Point[] getHandlePoints() {
    return handlePoints;
  }

  public void resize(ShapeHandle handle, int dx, int dy) {
    // None is not indexed, and Center and Rotate reach default, so only the eight edge and corner
    // handles resize, each clearing any pending flip.
    if (!handle.isIndexed()) {
      return;
    }

    switch (handle) {
    case TopLeft:
    case TopMid:
    case TopRight:
    case BottomLeft:
    case BottomMid:
    case BottomRight:
    case RightMid:
    case LeftMid:
      flip.flipType = FlipState.FlipType.NONE_FLIP;
      applyResize(handle, dx, dy);
      break;

    default:
      break;
    }
  }

  /**
   * The absolute drag distance becomes the new width or height, measured from the opposite edge:
   * bounds (10,10,110,60) with BottomRight, dx -50 and dy 30 give right 60 and bottom 40.
   */
  private void applyResize(ShapeHandle handle, int dx, int dy) {
    int dxabs = Math.abs(dx);
    int dyabs = Math.abs(dy);

    switch (handle) {
    case TopLeft:
      bounds.left = bounds.right - dxabs;
      bounds.top = bounds.bottom - dyabs;
      break;

    case TopRight:
      bounds.right = bounds.left + dxabs;
      bounds.top = bounds.bottom - dyabs;
      // falls through to BottomLeft
    case BottomLeft:
      // For BottomLeft this sets left and bottom; reached from TopRight, right - dxabs and top +
      // dyabs give back the old left and bottom, so only right and top change.
      bounds.left = bounds.right - dxabs;
      bounds.bottom = bounds.top + dyabs;
      break;

    case BottomRight:
      bounds.bottom = bounds.top + dyabs;
      // falls through to RightMid
    case RightMid:
      bounds.right = bounds.left + dxabs;
      break;

    case TopMid:
      bounds.top = bounds.bottom - dyabs;
      break;

    case BottomMid:
      bounds.bottom = bounds.top + dyabs;
      break;

    case LeftMid:
      bounds.left = bounds.right - dxabs;
      break;
    
    }
  }

  public final DocNode getOwner() {
    return owner;
  }

  public void layout() {
  }

  public void apply() {
  }

  public void commit() {
  }

  public final void setAngle(float angle) {
    this.angle = angle;
  }

  public final float getScale() {
    return scale;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  public final void flipVertical(ShapeHandle handle, int dy) {
    // Records the vertical flip and resizes by dy alone; with TopMid or BottomMid only the height
    // changes.
    flip.flipType = FlipState.FlipType.VERTICAL_FLIP;
    applyResize(handle, 0, dy);
  }

  public final void flipHorizontal(ShapeHandle handle, int dx) {
    flip.flipType = FlipState.FlipType.HORIZONTAL_FLIP;
    applyResize(handle, dx, 0);
  }

  public final FlipState getFlip() {
    return flip;
  }

}
