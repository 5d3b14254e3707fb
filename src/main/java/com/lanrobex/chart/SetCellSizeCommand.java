/*
 * Sets column sizes for a floating, resizable table. canApply requires a valid index and a
 * non-null node that is both floating and resizable. apply updates the node inside a transaction.
 * It then writes a property map on the table's single position carrying the table index and both
 * column values in units, snapshots, and records a one-position EditRange.
 */
package com.lanrobex.chart;

public final class SetCellSizeCommand extends EditCommand {
	
	private int startColumn;
	private int endColumn;
	private DocNode table;
	private int tableIndex;
	private EditorState savedState;
	
	public SetCellSizeCommand(DocNode table, int startColumn, int endColumn) {
		super();
		this.startColumn = startColumn;
		this.endColumn = endColumn;
		this.table = table;
		this.tableIndex = table.getIndex();
	}
	
	@Override
	public final boolean canApply(WordDocument document, TextBlock block) {
		if (!document.isValid(tableIndex) || table == null || !table.isFloating() || !table.isResizable()) {
			return false;
		}
		return true;
	}
	
	@Override
	public final void apply(WordDocument document) {
		Transaction transaction = document.transaction;
		TextStore textStore = document.getTextStore();
		transaction.begin();
		// The node is updated before getTableIndex is read, so the property map gets the index as
		// it stands after the change.
		table.setCellSize(startColumn, endColumn);
		
		int columnEdge = table.getTableIndex();
		PropertyMap ppr = new PropertyMap();
		ppr.put(121, IntValue.of(columnEdge));
		// Each column value is converted separately, and the pair keeps the order start then end.
		int startUnits = UnitConverter.toUnits(startColumn);
		int endUnits = UnitConverter.toUnits(endColumn);
		ppr.put(122, new IntPair(startUnits, endUnits));
		
		textStore.applyProperties(tableIndex, 1, ppr);
		savedState = transaction.snapshot();
		// The range starts at the table's index, with length 1 and extra 1.
		range = new EditRange(this.tableIndex, 1, 1);
	}
	
	@Override
	protected final String describe() {
		return String.format("%d %d", 1, tableIndex);
	}
	
	@Override
	public final boolean needsRedraw() {
		return false;
	}
}
