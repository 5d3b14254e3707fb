/*
 * Extends a plex with one element per entry, read straight after the positions in the same stream,
 * so element i pairs with position i.
 */
package com.lanrobex.chart;

import java.io.IOException;
import java.util.ArrayList;

public abstract class PlexList<T> extends Plex {

    protected ArrayList<T> items;

    /**
     * Constructs an empty <code>PlexList</code> object.
     */
    public PlexList() {
        items = new ArrayList<T>();
    }

    public PlexList(WordStream stream, int size) throws IOException {
        super(stream, size);
        int len = lastIndex();
        items = new ArrayList<T>(len);
        for (int i = 0; i < len; i++) {
            items.add(readElement(stream));
        }
    }

    public final T get(int idx) {
        return items.get(idx);
    }

    /**
     * Linear scan returning the first element whose start position equals key, or null when none
     * does.
     */
    public final T findByKey(int key) {
        int len = items.size();
        for (int i = 0; i < len; i++) {
            if (positions.get(i) == key) {
                return items.get(i);
            }
        }
        return null;
    }

    protected abstract T readElement(WordStream stream) throws IOException;
}
