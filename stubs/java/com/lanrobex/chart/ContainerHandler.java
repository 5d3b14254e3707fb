package com.lanrobex.chart;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Its own element's start and end come to onStart and onEnd, the starts and ends inside it to
// handleStart and handleEnd. A start its children match at its own level opens that child
// (onStart), which then gets everything inside it until the child's own end (onEnd). Its own start
// begins its children afresh.
public class ContainerHandler extends ElementHandlerBase {
    public ChildMatcher[] children = {};
    private ContainerHandler openChild;
    // Elements open inside this one that no child took.
    private int openOthers;

    public ContainerHandler(String elementName) {
        super(elementName);
    }

    public ContainerHandler(int contextId, String elementName) {
        super(contextId, elementName);
    }

    public boolean isLeaf() {
        return true;
    }

    public void onStart(String qName, Attributes attributes, ParseContext context) throws ParseException {
        for (ChildMatcher child : children)
            ((ContainerHandler) child.handler).begin();
    }

    protected void begin() {}

    protected void onEnd(ParseContext context) throws ParseException {}

    public String getAttr(Attributes attributes, String name, ParseContext context) {
        return attributes.getValue(name);
    }

    @Override
    public void handleStart(ParseContext context, String qName, Attributes attributes) throws SAXException {
        if (openChild != null) {
            openChild.handleStart(context, qName, attributes);
            return;
        }
        ElementHandler[] found = new ElementHandler[1];
        for (ChildMatcher child : children) {
            if (openOthers == 0 && child.matchHandler(qName, context, found) && found[0] != null) {
                openChild = (ContainerHandler) found[0];
                openChild.onStart(qName, attributes, context);
                return;
            }
        }
        openOthers++;
    }

    @Override
    public void handleEnd(ParseContext context, String qName) throws SAXException {
        if (openChild == null) {
            openOthers--;
        } else if (openChild.openChild != null || openChild.openOthers > 0) {
            openChild.handleEnd(context, qName);
        } else {
            ContainerHandler child = openChild;
            openChild = null;
            child.onEnd(context);
        }
    }
}
