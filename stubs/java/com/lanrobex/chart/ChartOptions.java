package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ChartOptions {
    public static class Builder {
        public double getMaximum() { return 0; }
        public double getMinimum() { return 0; }
    }
    public enum ScaleDirection {
        MinMax, MaxMin;
    }
    public enum TickPlacement {
        None, Cross, In, Out;
    }
}
