package com.lanrobex.chart;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A handler of XML element events.
public abstract class ElementHandler {
    public abstract ContextNode getContext(ParseContext context);

    public abstract String getElementName();

    public void handleStart(ParseContext context, String qName, Attributes attributes) throws SAXException {}

    public void handleEnd(ParseContext context, String qName) throws SAXException {}

    // The element's name without the context's prefix ("a:bodyPr" in context "a:" gives "bodyPr").
    public static String nameOf(String qName, ContextNode node) {
        return node != null && node.prefix != null && qName.startsWith(node.prefix)
                ? qName.substring(node.prefix.length()) : qName;
    }

    public String nameOf(String qName, ParseContext context) {
        return nameOf(qName, getContext(context));
    }

    public void dispatch(ElementHandler handler, ParseContext context, String qName, Attributes attributes)
            throws SAXException {
        handler.handleStart(context, qName, attributes);
    }
}
