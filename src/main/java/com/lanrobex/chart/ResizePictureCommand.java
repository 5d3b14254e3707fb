/*
 * Resizes an inline picture. The constructor records the node and its index, and canApply requires
 * a valid index and an inline node. apply works inside a transaction. It reads the drawing part
 * for the node's section index, keeps that part's previous size, sets a new extent and tags the
 * picture's single position with a property list carrying the section index. It then snapshots and
 * records a one-position EditRange.
 */
package com.lanrobex.chart;

public final class ResizePictureCommand extends EditCommand {
	
	private long newWidth;
	private long newHeight;
	private EditorState savedState;
	private DocNode picture;
	private int pictureIndex;
	
	private long oldWidth;
	private long oldHeight;
	
	public ResizePictureCommand(DocNode node, long newWidth, long newHeight) {
		super();
		this.newWidth = newWidth;
		this.newHeight = newHeight;
		this.picture = node;
		// getIndex is called on the node here, so the node must be non-null at construction.
		this.pictureIndex = node.getIndex();
	}
	
	@Override
	public final boolean canApply(WordDocument document, TextBlock block) {
		if (!document.isValid(pictureIndex) || picture == null || !picture.isInline()) {
			return false;
		}
		return true;
	}
	
	@Override
	public final void apply(WordDocument document) {
		Transaction transaction = document.transaction;
		transaction.begin();
		int sectionIndex = picture.getSectionIndex();
		DrawingPart part = document.transaction.getDrawingPart(sectionIndex);
		
		// The previous width and height are stored in fields before applySize replaces them.
		oldWidth = part.getWidth();
		oldHeight = part.getHeight();
		applySize(part);
		
		// Apply a property list to the picture.
		TextStore textStore = document.getTextStore();
		PropertyList props = new PropertyList();
		// The section index is stored as an IntValue so the picture's property list refers back to
		// its drawing part.
		props.put(139, IntValue.of(sectionIndex));
		textStore.applyProperties(pictureIndex, 1, props);
		
		savedState = transaction.snapshot();
		// The range starts at the picture's index, with length 1 and extra 1.
		range = new EditRange(this.pictureIndex, 1, 1);
	}
	
	/**
	 * Applies the new size to the drawing part.
	 */
	private void applySize(DrawingPart part) {
		// These locals hold Distance values and shadow the long fields of the same names. Each new
		// dimension is built from the current extent value and UnitConverter.convert of that value
		// with the requested size.
		final Distance oldWidth = part.getExtent().getWidth();
		final Distance oldHeight = part.getExtent().getHeight();
		
		/*
		 * Build the new width and height from the current extent and the
		 * requested size.
		 */
		final Distance newWidthDist = //
		Distance.of(oldWidth.getValue(), //
				UnitConverter.convert(oldWidth.getValue(), this.newWidth));
		final Distance newHeightDist = //
		Distance.of(oldHeight.getValue(), //
				UnitConverter.convert(oldHeight.getValue(), this.newHeight));
		
		// Apply the new width and height.
		part.setWidth(newWidthDist);
		part.setHeight(newHeightDist);
	}
	
	@Override
	protected final String describe() {
		return String.format("%d %d", 1, pictureIndex);
	}
	
	@Override
	public final boolean needsRedraw() {
		return false;
	}
}
