package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ChildElement extends ChildMatcher {
    public final boolean repeated;

    public ChildElement(String name, ElementHandler handler) {
        this(name, handler, false);
    }

    public ChildElement(String name, ElementHandler handler, boolean repeated) {
        super(0, name, handler);
        this.repeated = repeated;
    }
}
