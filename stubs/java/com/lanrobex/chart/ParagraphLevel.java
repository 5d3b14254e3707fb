package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ParagraphLevel {
    public byte outlineLevel, listLevel;

    public void setOutlineLevel(byte level) {
        outlineLevel = level;
    }

    public void setListLevel(byte level) {
        listLevel = level;
    }
}
