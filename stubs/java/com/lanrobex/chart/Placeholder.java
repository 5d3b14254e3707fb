package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class Placeholder {
    public Placeholder.Type getType() { return null; }
    public enum Type {
        Body;
    }
}
