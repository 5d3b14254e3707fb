package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A numbering code whose low bits are options 1, 2 and 3.
public class Numbering {
    public int code;

    public Numbering(short code) {
        this.code = code;
    }

    public boolean isOption1() {
        return (code & 1) != 0;
    }

    public boolean isOption2() {
        return (code & 2) != 0;
    }

    public boolean isOption3() {
        return (code & 4) != 0;
    }

    public void setOption(int bit, boolean set) {
        code = set ? code | bit : code & ~bit;
    }
}
