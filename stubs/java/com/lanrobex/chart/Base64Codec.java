package com.lanrobex.chart;

import android.util.Base64;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class Base64Codec {
    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }
}
