package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ClipboardSession {
    public ClipboardSession(android.content.Context context) {}
    public CharSequence getText() { return null; }
    public void open() {}
    public void clear() {}
    public void close() {}
    public boolean hasContent() { return false; }
    public boolean isPlainText() { return false; }
    public Transaction getTransaction() { return null; }
}
