package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class OverlayPainter {
    public OverlayPainter(android.content.Context context, WordEditorView wordEditorView) {}
    public void paint(android.graphics.Canvas canvas) {}
}
