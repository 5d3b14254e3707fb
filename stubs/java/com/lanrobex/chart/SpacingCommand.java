package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class SpacingCommand extends EditCommand {
    public SpacingCommand(DocNode a, int b, int c) {}
    protected String describe() { return null; }
    public void apply(WordDocument a) {}
    public boolean canApply(WordDocument a, TextBlock b) { return false; }
}
