/*
 * Holds an ordered list of int positions and a cursor, index, kept one past the current entry;
 * currentIndex undoes that offset.
 */
package com.lanrobex.chart;

import java.io.IOException;

public class Plex {

    protected int index;
    protected IntList positions;

    /**
     * Constructs a new <code>Plex</code> object.
     */
    public Plex() {
        index = 0;
        positions = new IntList();
    }

    public Plex(WordStream stream, int size) throws IOException {
        index = 0;

        // n entries take n + 1 positions of 4 bytes plus n entries of entrySize() bytes
        int k = (size - 4) / (entrySize() + 4);
        // With entrySize 26 and size 64, k = 60/30 = 2, so three positions are read; entries are
        // left for subclasses.
        int len = k + 1;
        positions = new IntList(len);
        for (int i = 0; i < len; i++) {
            positions.add(stream.readInt());
        }
    }

    public final int lastIndex() {
        return positions.size() - 1;
    }

    public final int positionAt(int idx) {
        return positions.get(idx);
    }

    public final int getLimit() {
        return positions.get(positions.size() - 1);
    }

    /**
     * Leaves index at the first position greater than pos, or at size when none is, so for
     * positions [0,10,20] seekTo(15) gives currentIndex 1.
     */
    public final void seekTo(int pos) {
        index = 1;
        for (int len = positions.size(); index < len; index++) {
            if (positions.get(index) > pos) {
                return;
            }
        }
    }

    public final int currentIndex() {
        return index - 1;
    }

    public final boolean isCurrent(int pos) {
        return positions.get(index - 1) == pos;
    }

    /**
     * Moves only forward and never past the last position's index.
     */
    public final void advanceTo(int pos) {
        while (index < (positions.size() - 1) && positions.get(index) <= pos) {
            index++;
        }
    }

    protected int entrySize() {
        return 0;
    }
}
