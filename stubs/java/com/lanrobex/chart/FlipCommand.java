package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class FlipCommand extends EditCommand {
    public FlipCommand(DocNode a, FlipState b, long c, long d) {}
    protected String describe() { return null; }
    public void apply(WordDocument a) {}
    public boolean canApply(WordDocument a, TextBlock b) { return false; }
}
