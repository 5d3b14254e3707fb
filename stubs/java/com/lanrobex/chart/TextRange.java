package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class TextRange extends OffsetRange {
    public TextRange(int a, int b) {}
    public TextRange() {}
    public int start;
    public int end;
    public void set(int a, int b) {}
    public boolean isEmpty() { return false; }
    public void setBounds(int a, int b) {}
    public boolean contains(int a) { return false; }
}
