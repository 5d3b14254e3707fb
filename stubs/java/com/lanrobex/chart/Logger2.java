package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class Logger2 {
    public static void log(TrackerBase trackerBase, String text1, String text2, String text3, int value1, int value2) {}
    public static void debug(WordEditorView wordEditorView, String text1, String text2, TextBlock textBlock) {}
    public static void debug(WordEditorView wordEditorView, String text1, String text2) {}
    public static void trace(String text) {}
    public static void log(GestureController gestureController, String text1, String text2, ShapeHandle shapeHandle, String text3) {}
}
