package com.lanrobex.chart;

import android.graphics.Path;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// The paths of a metafile being played.
public class MetafilePlaybackState {
    public Path currentPath;
    public Path figurePath;

    public Path getCurrentPath() {
        return currentPath;
    }

    public void setCurrentPath(Path path) {
        currentPath = path;
    }

    public Path getFigurePath() {
        return figurePath;
    }
}
