package com.lanrobex.chart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class CharacterProperties {
    public int flags;
    public short highlight, underline, fontSize, fontFlags, fontStyle, superscript, kerning;
    public Color2 color;

    // The engine's block layout is not in the fragment; here only the flag word is read and written.
    public int readFrom(byte[] data, int pos) {
        flags = BinaryIo.readInt(data, pos);
        return 4;
    }

    public void writeTo(ByteArrayOutputStream os) throws IOException {
        BinaryIo.writeInt(flags, os);
    }

    public void setHighlight(short v) { highlight = v; }
    public void setUnderline(short v) { underline = v; }
    public void setFontSize(short v) { fontSize = v; }
    public void setFontFlags(short v) { fontFlags = v; }
    public void setFontStyle(short v) { fontStyle = v; }
    public void setSuperscript(short v) { superscript = v; }
    public void setKerning(short v) { kerning = v; }
    public void setColor(Color2 v) { color = v; }
}
