package com.lanrobex.chart;

import android.content.Context;
import android.view.View;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// The editor view base; its editing and layout belong to the engine.
public abstract class BaseEditorView extends View {
    public ViewFlags viewCallbacks;
    public ViewFlags viewerCallbacks;

    public BaseEditorView(Context context) {
        super(context);
    }

    public int snapY(int x, int y) { return y; }
    public int offsetAt(int x, int y) { return 0; }
    public void updateCursor() {}
    public void showSelectionMenu() {}
    public void placeAnchor(DocNode node, int offset) {}
    public void resizeAnchor(DocNode node, int dx, int dy) {}
    public void placeObject(DocNode node, int offset) {}
    public void resizeObject(DocNode node, int width, int height) {}
    public void resizeObjectFlipped(DocNode node, FlipState flip, int width, int height) {}
    public void commitScale(DocNode node, float scale) {}
}
