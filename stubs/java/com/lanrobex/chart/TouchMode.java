package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class TouchMode {
    public static final TouchMode DEFAULT = new TouchMode();
    public void dispatch(android.view.MotionEvent motionEvent, WordEditorView wordEditorView) {}
}
