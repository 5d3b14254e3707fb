package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A text body's properties; the anchor is -1 until set.
public class BodyProps {
    public int fontScale;
    public int lineSpaceReduction;
    public boolean wrap;
    private int anchor = -1;

    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    public int getAnchor() {
        return anchor;
    }

    public void setAnchor(int anchor) {
        this.anchor = anchor;
    }
}
