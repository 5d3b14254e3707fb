package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class BoundsFactory {
    public static class Builder {
        public Builder(float a, float b, float c, float d) {}
        public Bounds build() { return null; }
    }
}
