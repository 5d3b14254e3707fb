package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class FlipCommand extends EditCommand {
    public FlipCommand(DocNode docNode, FlipState flipState, long value1, long value2) {}
    protected String describe() { return null; }
    public void apply(WordDocument wordDocument) {}
    public boolean canApply(WordDocument wordDocument, TextBlock textBlock) { return false; }
}
