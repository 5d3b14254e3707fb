package com.lanrobex.chart;

import java.io.IOException;
import java.io.InputStream;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public interface ImageSource {
    InputStream openStream() throws IOException;

    ImageFormat getImageFormat();

    default String getMimeType() {
        return getImageFormat().mimeType;
    }
}
