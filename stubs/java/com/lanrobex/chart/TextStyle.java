package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class TextStyle {
    public int getValue(TextStyle.Attribute attribute) { return 0; }
    public int getFlag(TextStyle.Attribute attribute) { return 0; }
    public void readFrom(DocNode docNode) {}
    public boolean has(TextStyle.Attribute attribute) { return false; }
    public void remove(TextStyle.Attribute attribute) {}
    public enum Attribute {
        FONT_SIZE, FONT_ID, BASELINE, TEXT_COLOR, BACK_COLOR, TEXT_DECORATION, BOLD, ITALIC, STRIKETHROUGH, SMALL_CAPS, ALL_CAPS, UNDERLINE_TYPE, UNDERLINE_COLOR;
    }
}
