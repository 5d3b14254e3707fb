/*
 * A plex of 12-byte text box records; with size 36, (36 - 4) / 16 gives two entries.
 */
package com.lanrobex.chart;

import java.io.IOException;

/**
 * A plex of text box entries.
 */
public final class TextboxTable extends PlexList {

    @Override
    protected final Object readElement(WordStream stream) throws IOException {
        return readEntry(stream);
    }

    public TextboxTable() {
        super();
        // Gives the empty table one position, 0, so lastIndex() is 0 and getLimit() returns 0.
        positions.add(0);
    }

    public TextboxTable(WordStream stream, int size) throws IOException {
        super(stream, size);
    }

    private synchronized TextboxEntry readEntry(WordStream stream) throws IOException {
        return new TextboxEntry(stream);
    }

    @Override
    public final int entrySize() {
        return 12;
    }
}
