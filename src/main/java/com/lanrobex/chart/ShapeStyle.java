/*
 * A slide element that draws with a fixed StyleRef and one ShapeFormat. On construction it records
 * itself in the document store under a fresh random key. The same format object answers the line,
 * shadow and fill queries, so setFormat changes all three at once.
 */
package com.lanrobex.chart;

import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ShapeStyle extends SlideElement {

	private StyleRef styleRef;
	private PartRegistry.PartKey uuidKey;
	private ShapeFormat format = new ShapeFormat();

	public ShapeStyle(@Nonnull Document document, StyleRef style, @Nonnull ElementContainer container) {
        this(null, document, style, container);
	}

    public ShapeStyle(@Nullable String elementName, @Nonnull Document document, StyleRef style, @Nonnull ElementContainer container) {
        super(elementName, document, container);
        this.styleRef = style;
        // Each instance gets its own random UUID key, and its store entry is made here with a
        // PartValue of 1.
        this.uuidKey = PartRegistry.PartKey.create(ShapeStyle.class, UUID.randomUUID().toString());
        this.document.getStore().put(this.uuidKey, new PartRegistry.PartValue(1L));
    }

	public final void setFormat(ShapeFormat format) {
		this.format = format;
	}

	@Nonnull
	@Override
	protected final DrawingContext.Provider provider() {
		return this.styleRef;
	}

	@Nonnull
	@Override
	public final StyleRef getStyle() {
		return this.styleRef;
	}

	public final PartRegistry.PartKey getUuidKey() {
		return uuidKey;
	}

	@Override
	public final ShapeFormat getLineFormat() {
		return this.format;
	}

	@Override
	public final ShapeFormat getShadowFormat() {
		return this.format;
	}

	@Override
	public final ShapeFormat getFillFormat() {
		return this.format;
	}

}
