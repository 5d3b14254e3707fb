package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class Logger2 {
    public static void log(TrackerBase a, String b, String c, String d, int e, int f) {}
    public static void debug(WordEditorView a, String b, String c, TextBlock d) {}
    public static void debug(WordEditorView a, String b, String c) {}
    public static void trace(String a) {}
    public static void log(GestureController a, String b, String c, ShapeHandle d, String e) {}
}
