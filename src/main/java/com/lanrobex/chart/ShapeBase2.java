/*
 * Base for serializable, cloneable shapes with an x,y position; subclasses build their path shape
 * and path list and react to moves in onChanged.
 */
package com.lanrobex.chart;

import java.io.Serializable;
import java.util.List;

import proguard.annotation.KeepSubClassConstructors;

@KeepSubClassConstructors
public abstract class ShapeBase2 implements Serializable, Cloneable {
  public double x;
  public double y;

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  protected abstract void onChanged();

  public final void setPosition(double x, double y) {
    ShapeBase2.this.x = x;
    ShapeBase2.this.y = y;
    // Runs after both coordinates are stored, so the hook never sees a half-updated position.
    onChanged();
  }

  public final double getX() {
    return x;
  }

  public final double getY() {
    return y;
  }

  public abstract PathShape createPath();
  public abstract List<PathData> getPaths();
}
