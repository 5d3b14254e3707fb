package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class MetafileRecord {
    public MetafileRecord(int a) {}
    public void readRecord(MetafileDataInput a, int b) throws java.io.IOException {}
    public void closeFigure(MetafilePlaybackState a) {}
}
