package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public interface EndHandler {
    void handleEnd(ParseContext a, String b) throws org.xml.sax.SAXException;
}
