package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class PasteCommand extends EditCommand {
    public PasteCommand(Transaction a, int b) {}
    protected String describe() { return null; }
    public void apply(WordDocument a) {}
    public boolean canApply(WordDocument a, TextBlock b) { return false; }
}
