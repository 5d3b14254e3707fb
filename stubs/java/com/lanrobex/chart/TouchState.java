package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class TouchState {
    public TouchState(WordEditorView wordEditorView) {}
    public int hitPosition;
}
