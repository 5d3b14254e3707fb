package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Image formats with their MIME types.
public enum ImageFormat {
    JPG("image/jpeg"), PNG("image/png"), EMF("image/x-emf"), WMF("image/x-wmf"), BMP("image/bmp"),
    DIB("image/dib"), GIF("image/gif"), TIFF("image/tiff"), PICT("image/x-pict"), UNKNOW(null);

    public final String mimeType;

    ImageFormat(String mimeType) {
        this.mimeType = mimeType;
    }
}
