/*
 * Base type for document edits. Callers check canApply against a document and a text block before
 * calling apply, which may store the affected span in range. describe gives a text form of the
 * command, and redraw and undo default to true.
 */
package com.lanrobex.chart;

public abstract class EditCommand {

	public static final class EditRange {
		public EditRange next = null;
		public boolean dirty = false;
		public final int start;
		public final int length;
		public final int extra;

		EditRange(int start, int length, int extra) {
			this.start = start;
			this.length = length;
			this.extra = extra;
		}
	}

	/**
	 * If the command cannot be applied, this field may hold a code telling
	 * why.
	 */
	public int failCode;
	public EditRange range;
	public abstract boolean canApply(WordDocument document, TextBlock block);
	public abstract void apply(WordDocument document);
	protected abstract String describe();

	public boolean needsRedraw() {
		return true;
	}

	public boolean canUndo() {
		return true;
	}
}
