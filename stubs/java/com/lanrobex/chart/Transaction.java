package com.lanrobex.chart;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// An edit on a document; the drawing parts are kept by section index.
public class Transaction {
    public final Map<Integer, DrawingPart> drawingParts = new HashMap<Integer, DrawingPart>();

    public void begin() {}
    public void finish(int result) {}

    public EditorState snapshot() {
        return new EditorState();
    }

    public DrawingPart getDrawingPart(int section) {
        return drawingParts.get(section);
    }
}
