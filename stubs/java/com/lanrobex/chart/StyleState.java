package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// The style being read: its definition and levels.
public class StyleState {
    public ParagraphLevel level = new ParagraphLevel();
    public short styleId;
    public StyleDefinition style = new StyleDefinition();

    public StyleDefinition getStyle() {
        return style;
    }
}
