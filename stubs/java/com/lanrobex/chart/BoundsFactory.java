package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class BoundsFactory {
    public static class Builder {
        public Builder(float value1, float value2, float value3, float value4) {}
        public Bounds build() { return null; }
    }
}
