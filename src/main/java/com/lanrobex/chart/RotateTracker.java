/*
 * Tracker for a drawing object that records whether a scale-related change happened: move clears
 * the view's flag, while resize and setScale set it. apply resizes the object, through the flipped
 * variant when a flip is pending, and commit hands the current scale to the host.
 */
package com.lanrobex.chart;

public final class RotateTracker extends TrackerBase {
  private WordEditorView host;
  public DrawingPart target;

  public RotateTracker(WordEditorView host, int index,
      DocNode object) {
    super(index, object);
    this.host = host;
  }

  @Override
  public final void layout() {
    // Places the object at the cursor overlay's horizontal center, two pixels above its top, after
    // the host snaps y.
    int x = host.cursorOverlay.getBounds().centerX();
    int y = host.cursorOverlay.getBounds().top - 2;
    y = host.snapY(x, y);
    host.placeObject(getOwner(), y);
  }

  @Override
  public final void move(int dx, int dy) {
    super.move(dx, dy);
    setFlipDirty(false);
  }

  @Override
  public final void resize(ShapeHandle handle, int dx, int dy) {
    super.resize(handle, dx, dy);
    setFlipDirty(true);
  }

  @Override
  public final void setScale(float scale) {
    super.setScale(scale);
    setFlipDirty(true);
  }

  private void setFlipDirty(boolean dirty) {
    if (host.viewCallbacks != null) {
      host.viewCallbacks.viewScaleListener = dirty;
    }
  }

  @Override
  public final void apply() {
    FlipState flip = getFlip();
    boolean isNoFlip = flip.flipType == FlipState.FlipType.NONE_FLIP;

    if (isNoFlip) {
      host.resizeObject(owner, getBounds().width(), getBounds().height());

    } else {
      host.resizeObjectFlipped(owner, flip, getBounds().width(),
          getBounds().height());
    }

  }

  @Override
  public final void commit() {
    host.commitScale(owner, scale);
  }

}
