package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// The document being read: its file format and id maps.
public class DocContext {
    public FileFormat fib = new FileFormat(FileFormat.Version.word97);
    public ShapeRegistry registry = new ShapeRegistry();

    public FileFormat getFib() {
        return fib;
    }

    public ShapeRegistry getRegistry() {
        return registry;
    }

    // Font, shape, list and style ids map to themselves here.
    public int get(int id) {
        return id;
    }

    public int indexOf(int id) {
        return id;
    }

    public int mapListId(short id) {
        return id;
    }

    public int mapStyle(int id) {
        return id;
    }
}
