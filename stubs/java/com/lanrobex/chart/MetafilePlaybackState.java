package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class MetafilePlaybackState {
    public android.graphics.Path getCurrentPath() { return null; }
    public android.graphics.Path getFigurePath() { return null; }
    public void setCurrentPath(android.graphics.Path a) {}
}
