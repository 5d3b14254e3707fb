/*
 * Removes the bookmark that findBookmark returns for pattern. canApply succeeds only for a
 * non-empty pattern that resolves to a bookmark. apply looks it up again and removes it inside a
 * transaction. The command asks for no redraw and cannot be undone.
 */
package com.lanrobex.chart;

public class FindCommand extends EditCommand {
	private String pattern;
	private EditorState savedMatch;
	
	FindCommand() {
	}
	
	@Override
	public final boolean canApply(WordDocument document, TextBlock block) {
		if (StringUtils.isEmpty(pattern)) {
			return false;
		}
		TextStore textStore = document.getTextStore();
		RangeCollection.RangeHandle<RangeMark> find = textStore.findBookmark(pattern);
		return find != null;
	}
	
	@Override
	public final void apply(WordDocument document) {
		Transaction transaction = document.transaction;
		TextStore textStore = document.getTextStore();
		RangeCollection.RangeHandle<RangeMark> find = textStore.findBookmark(pattern);
		transaction.begin();
		textStore.removeMark(find);
		savedMatch = transaction.snapshot();
	}
	
	@Override
	protected final String describe() {
		return String.format("%d %s", 1, StringUtils.escape(pattern));
	}
	
	@Override
	public final boolean needsRedraw() {
		return false;
	}
	
	@Override
	public final boolean canUndo() {
		return false;
	}
	
}
