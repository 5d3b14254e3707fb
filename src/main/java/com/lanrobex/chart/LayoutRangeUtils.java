/*
 * Tells whether a character range crosses a line boundary in a block's layout. It checks one block
 * at a time and follows each line to the next block.
 */
package com.lanrobex.chart;

import java.util.Iterator;
import java.util.List;

public final class LayoutRangeUtils {
	
	/**
	 * The range does not cross when no LayoutBreak is among its items, and does cross when a break
	 * comes with more than one item. For a lone break, it crosses if start and end - 1 fall on
	 * different lines; otherwise the loop moves on to that line's nextBlock, returning false when
	 * none is left.
	 */
	public static boolean crossesLineBoundary(int start, int end, TextBlock block) {
		do {
			List<LayoutItem> items = block.getItems(new TextRange(start, end));
			boolean hasBreak = false;
			Iterator<LayoutItem> iterator = items.iterator();
			while (iterator.hasNext()) {
				if (iterator.next() instanceof LayoutBreak) {
					hasBreak = true;
					break;
				}
			}
			if (!hasBreak) {
				return false;
			}
			if (items.size() > 1) {
				// The range spans more than one layout item.
				return true;
			}
			TextSection section = LayoutUtils.last(items).getParentBlock().section;
			TextLine firstLine = section.getLine(start);
			TextLine lastLine = section.getLine(end - 1);
			if (firstLine != lastLine) {
				return true;
			}
			block = firstLine.lineInfo.nextBlock;
		} while (block != null);
		return false;
	}
}
