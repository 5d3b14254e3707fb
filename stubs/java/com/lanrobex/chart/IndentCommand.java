package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class IndentCommand extends EditCommand {
    public IndentCommand(DocNode docNode, int value1, int value2) {}
    protected String describe() { return null; }
    public void apply(WordDocument wordDocument) {}
    public boolean canApply(WordDocument wordDocument, TextBlock textBlock) { return false; }
}
