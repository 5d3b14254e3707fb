package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ContextualHandler extends ElementHandlerBase {
    public ContextualHandler(String elementName) {
        super(elementName);
    }
}
