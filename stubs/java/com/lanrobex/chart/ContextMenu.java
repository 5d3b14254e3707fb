package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ContextMenu {
    public ContextMenu(android.content.Context a, WordEditorView b) {}
    public android.graphics.Rect getDrawRect() { return null; }
    public void onTouchEvent(android.view.MotionEvent a) {}
    public int getVisibility() { return 0; }
    public void draw(android.graphics.Canvas a) {}
    public void setVisibility(int a) {}
    public void setMenuTop(int a) {}
    public boolean isShowing() { return false; }
}
