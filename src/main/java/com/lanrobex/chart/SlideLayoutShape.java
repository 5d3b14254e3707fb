/*
 * A shape on a slide layout. It resolves its layout through the document for context and style,
 * and takes its line, shadow and fill formats from that layout's layout source. An optional master
 * reference lets it find the master shape and, among that shape's children, a body placeholder.
 */
package com.lanrobex.chart;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class SlideLayoutShape extends SlideElement {
	@Nonnull private SourceRef layoutSource;
	@Nullable private SourceRef masterSource;
	/**
	 * The constructor does not set these three flags, so they start false until their setters run.
	 */
	private boolean visible;
	private boolean locked;
	private boolean grouped;

	public SlideLayoutShape(@Nonnull Document document, @Nonnull ElementContainer container,
							@Nonnull SourceRef layoutSource, @Nullable SourceRef masterSource) {
		super(document, container);
		this.layoutSource = layoutSource;
		this.masterSource = masterSource;
	}

	@Nonnull
	@Override
	protected final DrawingContext.Provider provider() {
		return new DrawingContext.Provider() {

			@Override
			public final DrawingContext getContext() {
				return getLayout().getContext();
			}

		};
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final void setLocked(boolean locked) {
		this.locked = locked;
	}

	public final void setGrouped(boolean grouped) {
		this.grouped = grouped;
	}

	@Nonnull
	@Override
	public final StyleRef getStyle() {
		return getLayout().getStyle();
	}

	public final SlideLayout getLayout() {
		return document.findLayout(layoutSource);
	}

	@Override
	public final ShapeFormat getLineFormat() {
		return getLayout().getLayoutSource().getLineFormat();
	}

	@Override
	public final ShapeFormat getShadowFormat() {
		return getLayout().getLayoutSource().getShadowFormat();
	}

	@Override
	public final ShapeFormat getFillFormat() {
		return getLayout().getLayoutSource().getFillFormat();
	}

	@Nullable
	public final SlideShape getMasterShape() {
		// Without a master reference there is nothing to look up, so null is returned without
		// asking the document.
		if (this.masterSource != null) {
			return this.document.findShape(this.masterSource);
		}
		return null;
	}

	@Nullable
	public final BodyPlaceholder getBodyPlaceholder() {
		// getMasterShape runs the document lookup here and again below. The scan returns the first
		// child that is a BodyPlaceholder, reports being a placeholder and has placeholder type
		// Body, or null if none does.
		if (getMasterShape() != null) {
			Iterator<ContainerItem> masters = getMasterShape().iterateChildren();

			while (masters.hasNext()) {
				ContainerItem shape = masters.next();
				if (shape instanceof BodyPlaceholder && shape.isPlaceholder()
						&& shape.getPlaceholder().getType() == Placeholder.Type.Body) {
					return (BodyPlaceholder) shape;
				}
			}
			return null;
		}
		return null;
	}

	public final boolean isVisible() {
		return this.visible;
	}
}
