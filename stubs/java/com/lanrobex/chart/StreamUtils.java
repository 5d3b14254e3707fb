package com.lanrobex.chart;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class StreamUtils {
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // A 16.16 fixed-point number as a double.
    public static double fromFixedPoint(double value) {
        return value / 65536.0;
    }

    public static int scaleValue(double value) {
        return (int) value;
    }

    public static Geometry toGeometry(short shapeType) { return null; }
}
