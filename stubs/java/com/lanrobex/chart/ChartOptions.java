package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ChartOptions {
    // An axis range: its minimum and maximum.
    public static class Builder {
        public double minimum;
        public double maximum;
        public double getMaximum() { return maximum; }
        public double getMinimum() { return minimum; }
    }
    public enum ScaleDirection {
        MinMax, MaxMin;
    }
    public enum TickPlacement {
        None, Cross, In, Out;
    }
}
