package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class TextRange extends OffsetRange {
    public int start;
    public int end;

    public TextRange() {}

    public TextRange(int start, int end) {
        set(start, end);
    }

    public void set(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public void setBounds(int start, int end) {
        set(start, end);
    }

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public int getEnd() {
        return end;
    }

    public boolean isEmpty() {
        return start == end;
    }

    public boolean contains(int offset) {
        return offset >= start && offset < end;
    }
}
