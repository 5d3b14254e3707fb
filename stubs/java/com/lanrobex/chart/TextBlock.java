package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class TextBlock {
    public TextSection section;
    public void layoutAll(ImageProvider a, ImageLoader b) throws InterruptedException {}
    public void layoutSection(int a, ImageProvider b, ImageLoader c) throws InterruptedException {}
    public void finishLayout(ImageProvider a, ImageLoader b) throws InterruptedException {}
    public static TextBlock create(int a, int b, int c) { return null; }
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
    public int getEnd() { return 0; }
    public boolean covers(int a, int b) { return false; }
    public TextBlock findBlock(int a) { return null; }
    public int getStart() { return 0; }
    public Span getLineAt(int a) { return null; }
    public void draw(android.graphics.Canvas a, RenderOptions b, ImageProvider c, ImageLoader d) {}
    public java.util.List<LayoutItem> getItems(TextRange a) { return null; }
}
