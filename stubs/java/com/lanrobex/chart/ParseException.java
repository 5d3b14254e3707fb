package com.lanrobex.chart;

import org.xml.sax.SAXException;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ParseException extends SAXException {
}
