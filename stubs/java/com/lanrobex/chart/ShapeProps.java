package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ShapeProps {
    public ToggleValue getFlipH() { return null; }
    public ToggleValue getFlipV() { return null; }
    public RotationData getRotationData() { return null; }
    public long getWidth() { return 0; }
    public long getHeight() { return 0; }
    public long getOffsetX() { return 0; }
    public long getOffsetY() { return 0; }
}
