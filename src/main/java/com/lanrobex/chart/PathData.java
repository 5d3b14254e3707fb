/*
 * Describes one path: fill mode, stroke and extrusion flags, a width and height that stay null
 * until set, and an ordered command list that addCommand appends to; toString prints every field.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public final class PathData {

  public enum FillMode {
    None, Norm, Lighten, LightenLess, Darken, DarkenLess
  }

  public FillMode fill = FillMode.Norm;
  public boolean stroke = true;
  public boolean extrusionOk = false;
  public List<PathCommand> commands = new ArrayList<PathCommand>();
  public Double width, height;

  public final void addCommand(PathCommand command) {
    commands.add(command);
  }

  @Override
  public final String toString() {
    return "Path [width=" + width + ", height=" + height + ", fill=" + fill
        + ", stroke=" + stroke + ", extrusionOk=" + extrusionOk + ", cmds="
        + commands + "]";
  }
}
