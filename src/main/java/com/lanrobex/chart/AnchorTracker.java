/*
 * Tracker for an anchored node: moving it raises the view's scale flag, layout places the anchor
 * above the cursor overlay, and apply sends the bounds size to the host.
 */
package com.lanrobex.chart;

public final class AnchorTracker extends TrackerBase {
  private WordEditorView host;
  private DocNode anchor;

  public AnchorTracker(WordEditorView host, int index,
      DocNode anchor) {
    super(index, anchor);
    this.anchor = anchor;
    this.host = host;
  }

  @Override
  public final void move(int dx, int dy) {
    super.move(dx, dy);
    if (host.viewCallbacks != null) {
      host.viewCallbacks.viewScaleListener = true;
    }
  }

  @Override
  public final void layout() {
    // x comes from this tracker's own bounds.
    int x =getBounds().centerX();
    int y = host.cursorOverlay.getBounds().top - 2;
    y = host.snapY(x, y);
    host.placeAnchor(getOwner(), y);
  }

  @Override
  public final void apply() {
    host.resizeAnchor(anchor, getBounds().width(),
        getBounds().height());
  }

}
