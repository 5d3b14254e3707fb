package com.lanrobex.chart;

import java.io.IOException;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public abstract class MetafileRecord {
    public final int type;

    public MetafileRecord(int type) {
        this.type = type;
    }

    public abstract void readRecord(MetafileDataInput input, int remainingSize) throws IOException;

    public abstract void closeFigure(MetafilePlaybackState state);
}
