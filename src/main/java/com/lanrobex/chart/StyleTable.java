/*
 * Reads style and list definitions from two positions in a stream. Style records are read back to
 * back, then their property records in the same order; list records are read likewise, then their
 * levels.
 */
package com.lanrobex.chart;

import android.util.SparseArray;

import java.io.IOException;
import java.util.Vector;

public final class StyleTable {

    public SparseArray<StyleDefinition> styles  = new SparseArray<StyleDefinition>();

    public Vector<ListDefinition> lists = new Vector<ListDefinition>();

    Vector extras = new Vector();

    public Vector<IndexedEntry> indexedEntries = new Vector<IndexedEntry> ();

    public StyleTable(WordStream stream, int posStd, int posSubDoc) throws IOException {
        stream.seek(Seek.Origin.begin, posStd);
        // The count is unsigned 16-bit, so 0 to 65535 styles.
        int stdCount = stream.readUnsignedShort();

        // templates keeps read order, since styles is keyed by id and a repeated id replaces the
        // earlier entry.
        Vector<StyleDefinition> templates = new Vector<StyleDefinition>();
        for (int c = 0; c < stdCount; c++) {
            StyleDefinition def = new StyleDefinition(stream);
            styles.put(def.getId(),def);
            templates.add(def);
        }

        // Property records follow all style records, in style order.
        for (int c = 0; c < stdCount; c++) {
            StyleDefinition def = templates.elementAt(c);
            int count = def.getPropertyCount();
            for (int i = 0; i < count; i++) {
                StyleProperty prl = new StyleProperty(stream);
                def.setProperty(i, prl);
            }
        }

        stream.seek(Seek.Origin.begin, posSubDoc);
        // Read as a signed int; a count of 0 or less reads no lists.
        int subStdCount = stream.readInt();
        for (int c = 0; c < subStdCount; c++) {
            ListDefinition def = new ListDefinition(stream);

            lists.add(def);
        }

        for (int c = 0; c < subStdCount; c++) {
            ListDefinition list = lists.elementAt(c);
            byte num = list.levelCount;
            // Rejects a level count above the array size before any level is read.
            if (num > list.levels.length) {
                throw new DocumentException("Unknow list level count : " + num);
            }
            for (int j = 0; j < num; j++) {
                // skip bytes of value -1, then step back onto the first other byte
                Byte cch = -1;
                while (cch == -1) {
                    cch = stream.readByte();
                }
                stream.seek(Seek.Origin.current, -1L);
                ListLevel lvl = new ListLevel(stream);
                list.levels[j] = lvl;
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        return false;
    }

    /**
     * Pairs an int position with a property list.
     */
    public static final class IndexedEntry {

        public int position;
        public PropertyList data;

        public IndexedEntry(int pos, PropertyList data) {
            this.position = pos;
            this.data = data;
        }
    }
}
