package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ScaleCommand extends EditCommand {
    public ScaleCommand(DocNode docNode, float value) {}
    protected String describe() { return null; }
    public void apply(WordDocument wordDocument) {}
    public boolean canApply(WordDocument wordDocument, TextBlock textBlock) { return false; }
}
