package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class TextStyle {
    public int getValue(TextStyle.Attribute a) { return 0; }
    public int getFlag(TextStyle.Attribute a) { return 0; }
    public void readFrom(DocNode a) {}
    public boolean has(TextStyle.Attribute a) { return false; }
    public void remove(TextStyle.Attribute a) {}
    public enum Attribute {
        FONT_SIZE, FONT_ID, BASELINE, TEXT_COLOR, BACK_COLOR, TEXT_DECORATION, BOLD, ITALIC, STRIKETHROUGH, SMALL_CAPS, ALL_CAPS, UNDERLINE_TYPE, UNDERLINE_COLOR;
    }
}
