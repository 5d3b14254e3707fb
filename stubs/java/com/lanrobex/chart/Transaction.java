package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class Transaction {
    public void finish(int a) {}
    public void begin() {}
    public EditorState snapshot() { return null; }
    public DrawingPart getDrawingPart(int a) { return null; }
}
