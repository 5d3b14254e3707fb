package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class BitMask {
    private final int mask;
    private final int shift;

    public BitMask(int mask) {
        this.mask = mask;
        this.shift = Integer.numberOfTrailingZeros(mask);
    }

    // The bits under the mask, shifted down to bit 0.
    public int getValue(short value) {
        return (value & mask) >> shift;
    }

    public boolean isSet(short value) {
        return (value & mask) != 0;
    }
}
