package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A block of laid-out text [start, end]; its layout belongs to the engine.
public class TextBlock {
    private int start, end;

    public TextSection section;
    public void layoutAll(ImageProvider a, ImageLoader b) throws InterruptedException {}
    public void layoutSection(int a, ImageProvider b, ImageLoader c) throws InterruptedException {}
    public void finishLayout(ImageProvider a, ImageLoader b) throws InterruptedException {}
    public static TextBlock create(int start, int end, int kind) {
        TextBlock block = new TextBlock();
        block.start = start;
        block.end = end;
        return block;
    }
    public void getCursorRect(int a, android.graphics.Rect b, ImageProvider c, ImageLoader d) {}
    public int getOffsetAt(int a, int b, ImageProvider c, ImageLoader d) { return 0; }
    public void setWidth(int a) {}
    public void markDirty(boolean a) {}
    public void deferRendering() {}
    public void adjustRange(TextRange a) {}
    public int getContentWidth(int a, int b) { return 0; }
    public boolean isEmpty() { return false; }
    public int getHeight() { return 0; }
    public void getSelectionRects(TextRange a, java.util.List<android.graphics.Rect> b, ImageProvider c, ImageLoader d) {}
    public void relayout(int a, int b, int c, ImageProvider d, ImageLoader e) {}
    public int offsetAt(int a, int b, ImageProvider c, ImageLoader d) { return 0; }
    public int getEndOffset() { return 0; }
    public void collectRects(TextRange a, java.util.List<android.graphics.Rect> b, ImageProvider c, ImageLoader d) {}
    public int getEnd() { return end; }
    public boolean covers(int from, int to) { return start <= from && to <= end; }
    public TextBlock findBlock(int offset) { return start <= offset && offset <= end ? this : null; }
    public int getStart() { return start; }
    public Span getLineAt(int a) { return null; }
    public void draw(android.graphics.Canvas a, RenderOptions b, ImageProvider c, ImageLoader d) {}
    public java.util.List<LayoutItem> getItems(TextRange range) { return new java.util.ArrayList<LayoutItem>(); }
}
