package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class WordDocument {
    public Transaction transaction;
    public TextSection getTextSection(int a) { return null; }
    public CharSequence getText(int a, int b) { return null; }
    public TextStore getTextStore() { return null; }
    public boolean isValid(int a) { return false; }
    public DocNode getNode(int a) { return null; }
}
