package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class DocumentException extends java.io.IOException {
    public DocumentException(String text) {
        super(text);
    }
}
