package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class FileFormat {
    public enum Version {
        word97, word2000
    }

    private final Version version;

    public FileFormat(Version version) {
        this.version = version;
    }

    public Version getVersion() {
        return version;
    }
}
