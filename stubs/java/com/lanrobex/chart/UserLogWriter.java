package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class UserLogWriter {
    public java.io.PrintWriter writer;
    public void open(java.io.File file) {}
    public void write(String text) {}
}
