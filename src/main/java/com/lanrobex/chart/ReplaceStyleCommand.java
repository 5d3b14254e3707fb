/*
 * Replaces a style run with a named style. canApply scans the runs iterated for styleIndex and
 * registers the first run StyleMatcher matches as a range in the text store. It then overwrites
 * styleIndex with that range's start. apply removes the range and applies styleName over the same
 * length from that position, so canApply must run first. Neither redraw nor undo is offered.
 */
package com.lanrobex.chart;

class ReplaceStyleCommand extends EditCommand {
	private int styleIndex;
	private String styleName;
	private RangeCollection.RangeHandle<StyleRun> matchRange;
	private EditorState savedState;
	
	@Override
	public final boolean canApply(WordDocument document, TextBlock block) {
		if (!document.isValid(styleIndex)) {
			return false;
		}
		TextStore textStore = document.getTextStore();
		StyleMatcher matcher = new StyleMatcher();
		RangeIterator<StyleRun> styleRuns = textStore.iterateStyles(styleIndex);
		while (styleRuns.hasNext()) {
			StyleRun next = styleRuns.next();
			matcher.accept(next);
			if (matcher.getMatch() != null) {
				matchRange = textStore.addRange(next, styleIndex);
				break;
			}
		}
		// When no run matches, the command is refused and matchRange stays null.
		if (matchRange == null) {
			return false;
		}
		// From here on styleIndex holds a text position rather than the index used for the search,
		// and describe writes that position.
		styleIndex = matchRange.getStart();
		return true;
	}
	
	@Override
	public final void apply(WordDocument document) {
		Transaction transaction = document.transaction;
		transaction.begin();
		TextStore textStore = document.getTextStore();
		// For example, a range from 40 to 55 gives a length of 15, which is restyled from position
		// 40.
		int length = matchRange.getEnd() - matchRange.getStart();
		textStore.removeRange(matchRange);
		textStore.applyStyle(styleIndex, length, styleName);
		savedState = transaction.snapshot();
	}
	
	@Override
	protected final String describe() {
		return String.format("%d %d %s", 1, styleIndex, StringUtils.escape(styleName));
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
