package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class Transaction {
    public void begin() {}
    public void finish(int result) {}

    public EditorState snapshot() {
        return new EditorState();
    }

    public DrawingPart getDrawingPart(int section) { return null; }
}
