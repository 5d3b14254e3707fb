package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class MenuLayout {
    public static void prepare(android.content.Context context, ContextMenu contextMenu, WordEditorView wordEditorView) {}
}
