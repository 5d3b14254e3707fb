package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class BitMaskFactory {
    public static BitMask getInstance(int mask) {
        return new BitMask(mask);
    }
}
