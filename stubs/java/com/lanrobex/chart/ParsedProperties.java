package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ParsedProperties {
    public PropertyList properties = new PropertyList();
    public int pictureLocation;
    public byte dataFlag;
    public boolean symbol;
    public char symbolChar;
    public boolean ole2;
    // 128 is the toggle operand that keeps the inherited value; SprmReader folds these at the end.
    public short strike = 128, outline = 128, shadow = 128, doubleStrike = 128, imprint = 128, emboss = 128;
}
