package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ImageProvider extends WordDocument {
    public ImageProvider(CharSequence text) {
        super(text);
    }

    public SpanTable<Bookmark> bookmarks;
    public TextStore getBody() { return null; }
    public boolean isValidRange(int value1, int value2) { return false; }
    public DrawingPart getDrawing(int value) { return null; }
    public ImageSource getImageSource(int value) { return null; }
    public java.util.List<SpanTable.BookmarkCell> getBookmarksAt(int value) { return null; }
    public DocNode getNodeAt(int value) { return null; }
}
