/*
 * Base for outline overlays holding an enabled flag, an extra rotation and a flip state; flip
 * stays null until setFlip is called.
 */
package com.lanrobex.chart;

import android.graphics.Rect;

public abstract class OutlineBase extends OverlayBase {
  public boolean enabled = false;
  protected float rotation = 0.0f;
  protected FlipState flip = null;

  public void setRotation(float degree) {
    rotation = degree;
  }

  public final void setFlip(FlipState flip) {
    this.flip = flip;
  }

  public void update() {
  }

  public abstract void setBounds(Rect r);
}
