package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A type's name is the VML shapetype id of its code (the keys of ShapeConverter's typeCodes); the
// preset name is the name handed back.
public class ShapeTypes {
    public static String nameOf(short code) {
        return "_x0000_t" + code;
    }

    public static String presetNameOf(String name) {
        return name;
    }
}
