package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class DrawingContext {
    public interface Provider {
        DrawingContext getContext();
    }
    public enum ThemeSlot {
        Text1, Dark1, Accent1, Accent2, Accent3, Accent4, Accent5, Accent6, Background1, Light1;
    }
}
