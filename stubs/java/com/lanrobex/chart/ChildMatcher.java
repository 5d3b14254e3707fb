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
        // As for handlers, context id 0 is the context current at the event.
        ContextNode node = contextId == 0 ? context.context() : context.contextAt(contextId);
        boolean match = ElementHandler.nameOf(qName, node).equals(name);
        out[0] = match ? handler : null;
        return match;
    }
}
