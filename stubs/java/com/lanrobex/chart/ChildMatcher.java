package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Matches a child element by name to its handler.
public class ChildMatcher {
    public int contextId;
    public final String name;
    public final ElementHandler handler;

    public ChildMatcher(int contextId, String name, ElementHandler handler) {
        this.contextId = contextId;
        this.name = name;
        this.handler = handler;
    }

    public boolean matchHandler(String qName, ParseContext context, ElementHandler[] out) {
        boolean match = ElementHandler.nameOf(qName, context.contextAt(contextId)).equals(name);
        out[0] = match ? handler : null;
        return match;
    }
}
