package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public interface ParseHandler {
    void handleStart(ParseContext a, String b, org.xml.sax.Attributes c) throws org.xml.sax.SAXException;
}
