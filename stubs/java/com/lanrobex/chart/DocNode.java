package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A node's place and kind are the values set here; setCellSize keeps the column pair it is given.
public class DocNode {
    public int index, sectionIndex, tableIndex;
    public boolean inline, floating, resizable;
    public int cellStart, cellEnd;

    public int getEnd() { return 0; }
    public boolean hasImage() { return false; }
    public int getImage() { return 0; }
    public boolean isDrawing() { return false; }
    public int getDrawingId() { return 0; }
    public int getStart() { return 0; }
    public boolean isInline() { return inline; }
    public int getSectionIndex() { return sectionIndex; }
    public boolean isFloating() { return floating; }
    public int getIndex() { return index; }
    public boolean isResizable() { return resizable; }
    public void setCellSize(int start, int end) {
        cellStart = start;
        cellEnd = end;
    }
    public int getTableIndex() { return tableIndex; }
}
