package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A document: its text; sections, nodes and layout belong to the engine.
public class WordDocument {
    public Transaction transaction = new Transaction();
    private final TextStore textStore;

    public WordDocument(CharSequence text) {
        textStore = new TextStore(text);
    }

    public TextStore getTextStore() {
        return textStore;
    }

    public CharSequence getText(int start, int end) {
        return textStore.text.subSequence(start, end);
    }

    public boolean isValid(int offset) {
        return offset >= 0 && offset < textStore.text.length();
    }

    public TextSection getTextSection(int index) { return null; }
    public DocNode getNode(int offset) { return null; }
}
