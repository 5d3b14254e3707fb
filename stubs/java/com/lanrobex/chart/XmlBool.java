package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class XmlBool {
    public static boolean parse(String value) {
        return "1".equals(value) || "true".equals(value);
    }
}
