/*
 * A slide layout element that stores a reference to a layout source. It resolves that reference
 * through the document each time style, context or formats are asked for, so nothing found is kept
 * here. It also carries display flags, a name and a layout type. These start as visible, locked,
 * an empty name, the Custom type, and no master or footer shown.
 */
package com.lanrobex.chart;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class SlideLayout extends SlideElement {
	private SourceRef layoutSource;
	private boolean visible;
	private boolean locked;
	private String name;
	private LayoutType type;
	private boolean showMaster;
	private boolean showFooter;

	public SlideLayout(@Nonnull Document document, @Nonnull ElementContainer container, SourceRef layoutSource) {
		this(null, document, container, layoutSource);
	}

    private SlideLayout(@Nullable String elementName, @Nonnull Document document, @Nonnull ElementContainer container,
						SourceRef layoutSource) {
        super(null, document, container);
        this.layoutSource = layoutSource;
        this.visible = true;
        this.locked = true;
        this.name = "";
        this.type = LayoutType.Custom;
        this.showMaster = false;
        this.showFooter = false;
    }

	@Nonnull
	@Override
	protected final DrawingContext.Provider provider() {
		// The returned provider looks up the layout source only when its getContext runs, not when
		// provider() is called.
		return new DrawingContext.Provider() {

			@Override
			public final DrawingContext getContext() {
				return getLayoutSource().getContext();
			}

		};
	}

	@Nonnull
	@Override
	public final StyleRef getStyle() {
		return getLayoutSource().getStyle();
	}

	public final LayoutSource getLayoutSource() {
		// Resolves the stored reference on every call. getStyle and the format getters dereference
		// the result directly, so they rely on the document finding a source.
		return this.document.findLayoutSource(this.layoutSource);
	}

	public final boolean isVisible() {
		return this.visible;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public final void setLocked(boolean locked) {
		this.locked = locked;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setType(LayoutType type) {
		this.type = type;
	}

	public final void setShowMaster(boolean showMaster) {
		this.showMaster = showMaster;
	}

	public final void setShowFooter(boolean showFooter) {
		this.showFooter = showFooter;
	}

	@Override
	public final ShapeFormat getLineFormat() {
		return getLayoutSource().getLineFormat();
	}

	@Override
	public final ShapeFormat getShadowFormat() {
		return getLayoutSource().getShadowFormat();
	}

	@Override
	public final ShapeFormat getFillFormat() {
		return getLayoutSource().getFillFormat();
	}

	/**
	 * The layout kinds that setType accepts; Custom is the default.
	 */
	public static enum LayoutType {
		None,
		Title,
		Text,
		TwoColumnText,
		Table,
		TextAndChar,
		CharAndText,
		Diagram,
		Chart,
		TextAndClipArt,
		ClipArtAndText,
		TitleOnly,
		Blank,
		TextAndObject,
		ObjectAndText,
		Object,
		TitleAndObject,
		TextAndMedia,
		MediaAndText,
		ObjectOverText,
		TextOverObject,
		TextAndTwoObjects,
		TwoObjectsAndText,
		TwoObjectsOverText,
		FourObjects,
		VerticalText,
		ClipArtAndVerticalText,
		VerticalTitleAndText,
		VerticalTitleAndTextOverChart,
		TwoObjects,
		ObjectAndTwoObject,
		TwoObjectsAndObject,
		Custom,
		SectionHeader,
		TwoTextAndTwoObjects,
		TitleAndObjectAndCaption,
		PictureAndCaption;

		private LayoutType() {
		}
	}
}
