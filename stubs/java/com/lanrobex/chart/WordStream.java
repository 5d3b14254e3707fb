package com.lanrobex.chart;

import java.io.IOException;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class WordStream extends StreamReader {
    public WordStream(byte[] data) {
        super(data);
    }

    public String readString(int byteCount, String charsetName) throws IOException {
        return new String(readBytes(byteCount), charsetName);
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    public void clearLimit() {
        limit = data.length;
    }
}
