package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class PasteCommand extends EditCommand {
    public PasteCommand(Transaction transaction, int value) {}
    protected String describe() { return null; }
    public void apply(WordDocument wordDocument) {}
    public boolean canApply(WordDocument wordDocument, TextBlock textBlock) { return false; }
}
