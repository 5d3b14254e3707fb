package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ContextMenu {
    public ContextMenu(android.content.Context context, WordEditorView wordEditorView) {}
    public android.graphics.Rect getDrawRect() { return null; }
    public void onTouchEvent(android.view.MotionEvent motionEvent) {}
    public int getVisibility() { return 0; }
    public void draw(android.graphics.Canvas canvas) {}
    public void setVisibility(int value) {}
    public void setMenuTop(int value) {}
    public boolean isShowing() { return false; }
}
