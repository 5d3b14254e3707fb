package com.lanrobex.chart;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ContainerHandler extends ElementHandlerBase {
    public ChildMatcher[] children;

    public ContainerHandler(String elementName) {
        super(elementName);
    }

    public ContainerHandler(int contextId, String elementName) {
        super(contextId, elementName);
    }

    public boolean isLeaf() {
        return true;
    }

    public void onStart(String qName, Attributes attributes, ParseContext context) throws ParseException {}

    protected void onEnd(ParseContext context) throws ParseException {}

    public String getAttr(Attributes attributes, String name, ParseContext context) {
        return attributes.getValue(name);
    }

    @Override
    public void handleStart(ParseContext context, String qName, Attributes attributes) throws SAXException {}
}
