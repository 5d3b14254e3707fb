package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public interface ParseHandler {
    void handleStart(ParseContext parseContext, String text, org.xml.sax.Attributes attributes) throws org.xml.sax.SAXException;
}
