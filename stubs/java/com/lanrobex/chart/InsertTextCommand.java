package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class InsertTextCommand extends EditCommand {
    public InsertTextCommand(int value, String text, TextStyle textStyle) {}
    protected String describe() { return null; }
    public void apply(WordDocument wordDocument) {}
    public boolean canApply(WordDocument wordDocument, TextBlock textBlock) { return false; }
}
