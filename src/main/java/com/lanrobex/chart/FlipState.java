/*
 * Mutable holder for a tracker's mirror mode, defaulting to NONE_FLIP; toString prints the type.
 */
package com.lanrobex.chart;

public final class FlipState {

  public enum FlipType {
    NONE_FLIP, VERTICAL_FLIP, HORIZONTAL_FLIP
  }

  public FlipType flipType = FlipType.NONE_FLIP;

  @Override
  public final String toString() {
    return String.format("mFlipType[%s]", flipType.toString());
  }
}
