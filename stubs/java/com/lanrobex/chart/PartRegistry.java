package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class PartRegistry {
    public void put(PartRegistry.PartKey partKey, PartRegistry.PartValue partValue) {}
    public static class PartKey {
        public static PartRegistry.PartKey create(Class<?> classValue, String text) { return null; }
    }
    public static class PartValue {
        public PartValue(long value) {}
    }
}
