/*
 * A plex of shape anchor records: the base constructors read the positions, count entries using
 * entrySize, then call readElement once per entry.
 */
package com.lanrobex.chart;

import java.io.IOException;
import java.util.Arrays;

/**
 * A plex of file shape entries.
 */
public final class FileShapeTable extends PlexList {

    @Override
    protected final Object readElement(WordStream stream) throws IOException {

        return readFileShape(stream);
    }

    public FileShapeTable() {
        super();
    }

    public FileShapeTable(WordStream stream, int size) throws IOException {
        super(stream, size);
    }

    /**
     * Called from the base constructor, so it returns a constant rather than anything set in this
     * class.
     */
    @Override
    public final int entrySize() {
        return FileShape.getSize();
    }

    private synchronized FileShape readFileShape(WordStream stream) throws IOException {
        return new FileShape(stream);
    }

    @Override
    public final String toString() {
        return "CPs: " + positions.toString() + '\n' + " SPAs: " + Arrays.toString(items.toArray());
    }
}
