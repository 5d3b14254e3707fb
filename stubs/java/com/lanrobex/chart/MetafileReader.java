package com.lanrobex.chart;

import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Reads an EMF's bounds from its header record (type 1, size, then the Bounds rectangle's left,
// top, right and bottom, little-endian 32-bit ints); anything else has empty bounds. Renders
// nothing.
public class MetafileReader {
    private final Rect bounds = new Rect();

    public MetafileReader(InputStream inputStream) throws IOException {
        byte[] data = StreamUtils.readAll(inputStream);
        if (data.length >= 24 && BinaryIo.readInt(data, 0) == 1) {
            bounds.set(BinaryIo.readInt(data, 8), BinaryIo.readInt(data, 12), BinaryIo.readInt(data, 16),
                    BinaryIo.readInt(data, 20));
        }
    }

    public Rect getBounds() {
        return bounds;
    }

    public android.graphics.Bitmap render(int value1, int value2, BaseRenderer baseRenderer) { return null; }
}
