package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ImageProvider extends WordDocument {
    public ImageProvider(CharSequence text) {
        super(text);
    }

    public SpanTable<Bookmark> bookmarks;
    public TextStore getBody() { return null; }
    public boolean isValidRange(int a, int b) { return false; }
    public DrawingPart getDrawing(int a) { return null; }
    public ImageSource getImageSource(int a) { return null; }
    public java.util.List<SpanTable.BookmarkCell> getBookmarksAt(int a) { return null; }
    public DocNode getNodeAt(int a) { return null; }
}
