/*
 * A slide shape that takes its context, style, and line, shadow and fill formats from the
 * ShapeStyle that the document resolves its source reference to, looking it up again on every
 * call.
 */
package com.lanrobex.chart;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class SlideShape extends SlideElement {
	private boolean visible;
	private boolean locked;
	private SourceRef source;

	public SlideShape(@Nonnull Document document, @Nonnull ElementContainer container, @Nonnull SourceRef layoutSource) {
		this(null, document, container, layoutSource);
	}

	public SlideShape(@Nullable String elementName,
					  @Nonnull Document document,
					  @Nonnull ElementContainer container,
					  @Nonnull SourceRef layoutSource) {
		super(elementName, document, container);
		this.source = layoutSource;
	}

	@Nonnull
	@Override
	protected final DrawingContext.Provider provider() {
		// The provider defers the style lookup until its getContext runs.
		return new DrawingContext.Provider() {

			@Override
			public final DrawingContext getContext() {
				return getParentLayout().getContext();
			}

		};
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final void setLocked(boolean locked) {
		this.locked = locked;
	}

	@Nonnull
	@Override
	public final StyleRef getStyle() {
		// getParentLayout may return null. This getter and the format getters below require the
		// source to resolve to a ShapeStyle.
		return getParentLayout().getStyle();
	}

	@CheckForNull
	public final ShapeStyle getParentLayout() {
		return this.document.findShapeStyle(this.source);
	}

	@Override
	public final ShapeFormat getLineFormat() {
		return getParentLayout().getLineFormat();
	}

	@Override
	public final ShapeFormat getShadowFormat() {
		return getParentLayout().getShadowFormat();
	}

	@Override
	public final ShapeFormat getFillFormat() {
		return getParentLayout().getFillFormat();
	}

}
