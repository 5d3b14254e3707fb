/*
 * Holds the text box records of a PlexList: each element is a 22-byte TextBoxEntry read from the
 * table stream, and toString prints every position with the entry found for it.
 */
package com.lanrobex.chart;

import java.io.IOException;

/**
 * Specifies an array of text box records.
 */
public final class TextBoxStore extends PlexList {

	public TextBoxStore(WordStream table, int size) throws IOException {
		super(table, size);
	}

	@Override
	protected final Object readElement(WordStream table) throws IOException {
		return new TextBoxEntry(table);
	}

	@Override
	public final int entrySize() {
		return 22;
	}

	@Override
	public final String toString() {
		StringBuilder r = new StringBuilder();
		for (int i = 0; i != positions.count() - 1; ++i) {
			int cp = positions.getAt(i);
			r.append("CP: ");
			r.append(cp);
			TextBoxEntry txbx = (TextBoxEntry) this.findByKey(cp);
			if (txbx != null) {
				// The last position printed shows only nextReuse and reuseCount, while earlier
				// ones print the whole entry.
				if (i == this.positions.count() - 2) {
					r.append(" TXBX: ");
					r.append(new StringBuffer().append("fReusable: ignored").append(", iNextReuse: ").append(txbx.nextReuse)
							.append(", cReusable: ").append(txbx.reuseCount).toString());
					r.append("\n");
				} else {
					r.append(" TXBX: ");
					r.append(txbx.toString());
					r.append("\n");
				}
			} else {
				r.append(" TXBX:  \n");
			}
		}
		return r.toString();
	}
}
