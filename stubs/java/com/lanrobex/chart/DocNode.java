package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class DocNode {
    public int getEnd() { return 0; }
    public boolean hasImage() { return false; }
    public int getImage() { return 0; }
    public boolean isDrawing() { return false; }
    public int getDrawingId() { return 0; }
    public int getStart() { return 0; }
    public boolean isInline() { return false; }
    public int getSectionIndex() { return 0; }
    public boolean isFloating() { return false; }
    public int getIndex() { return 0; }
    public boolean isResizable() { return false; }
    public void setCellSize(int value1, int value2) {}
    public int getTableIndex() { return 0; }
}
