package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class GlobalToast {
    public static void show(android.content.Context context, String text, int value, boolean flag) {}
}
