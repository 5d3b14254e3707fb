package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class Logger {
    public static void log(String text) {}
    public static void logError(RenderException renderException) {}
}
