package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A block of laid-out text [start, end]; its layout belongs to the engine.
public class TextBlock {
    private int start, end;

    public TextSection section;
    public void layoutAll(ImageProvider imageProvider, ImageLoader imageLoader) throws InterruptedException {}
    public void layoutSection(int value, ImageProvider imageProvider, ImageLoader imageLoader) throws InterruptedException {}
    public void finishLayout(ImageProvider imageProvider, ImageLoader imageLoader) throws InterruptedException {}
    public static TextBlock create(int start, int end, int kind) {
        TextBlock block = new TextBlock();
        block.start = start;
        block.end = end;
        return block;
    }
    public void getCursorRect(int value, android.graphics.Rect rect, ImageProvider imageProvider, ImageLoader imageLoader) {}
    public int getOffsetAt(int value1, int value2, ImageProvider imageProvider, ImageLoader imageLoader) { return 0; }
    public void setWidth(int value) {}
    public void markDirty(boolean flag) {}
    public void deferRendering() {}
    public void adjustRange(TextRange textRange) {}
    public int getContentWidth(int value1, int value2) { return 0; }
    public boolean isEmpty() { return false; }
    public int getHeight() { return 0; }
    public void getSelectionRects(TextRange textRange, java.util.List<android.graphics.Rect> list, ImageProvider imageProvider, ImageLoader imageLoader) {}
    public void relayout(int value1, int value2, int value3, ImageProvider imageProvider, ImageLoader imageLoader) {}
    public int offsetAt(int value1, int value2, ImageProvider imageProvider, ImageLoader imageLoader) { return 0; }
    public int getEndOffset() { return 0; }
    public void collectRects(TextRange textRange, java.util.List<android.graphics.Rect> list, ImageProvider imageProvider, ImageLoader imageLoader) {}
    public int getEnd() { return end; }
    public boolean covers(int from, int to) { return start <= from && to <= end; }
    public TextBlock findBlock(int offset) { return start <= offset && offset <= end ? this : null; }
    public int getStart() { return start; }
    public Span getLineAt(int value) { return null; }
    public void draw(android.graphics.Canvas canvas, RenderOptions renderOptions, ImageProvider imageProvider, ImageLoader imageLoader) {}
    public java.util.List<LayoutItem> getItems(TextRange range) { return new java.util.ArrayList<LayoutItem>(); }
}
