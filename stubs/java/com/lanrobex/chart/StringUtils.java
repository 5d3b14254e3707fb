package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class StringUtils {
    public static boolean isEmpty(String text) { return false; }
    public static CharSequence normalize(String text) { return null; }
    public static String escape(String text) { return null; }
}
