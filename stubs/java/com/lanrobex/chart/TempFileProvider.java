package com.lanrobex.chart;

import java.io.File;
import java.io.IOException;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class TempFileProvider {
    public File createTempFile() throws IOException {
        File file = File.createTempFile("chart", ".tmp");
        file.deleteOnExit();
        return file;
    }
}
