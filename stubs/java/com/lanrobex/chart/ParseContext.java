package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// The namespace contexts of the part being parsed (id and element prefix each).
public class ParseContext {
    public ContextNode current;
    public final List<ContextNode> contexts = new ArrayList<ContextNode>();

    public ContextNode context() {
        return current;
    }

    public ContextNode contextAt(int id) {
        for (ContextNode node : contexts) {
            if (node.id == id) {
                return node;
            }
        }
        return null;
    }

    public ContextNode contextFor(String qName) {
        for (ContextNode node : contexts) {
            if (node.prefix != null && qName.startsWith(node.prefix)) {
                return node;
            }
        }
        return null;
    }

    public void skipElement() {}
}
