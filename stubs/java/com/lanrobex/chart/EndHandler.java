package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public interface EndHandler {
    void handleEnd(ParseContext parseContext, String text) throws org.xml.sax.SAXException;
}
