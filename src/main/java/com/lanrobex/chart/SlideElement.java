/*
 * Common base for slide elements. Each has a document, a container of child items, an optional
 * name and parent, and a drawing context built lazily from the provider each subclass supplies.
 * Subclasses also resolve their style and their line, shadow and fill formats.
 */
package com.lanrobex.chart;

import java.util.ListIterator;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class SlideElement extends DocumentPart implements DrawingContext.Provider {
    /**
     * The constructors leave this unset, so it stays null until setParentPart runs, which is why
     * its getter is marked CheckForNull.
     */
    protected SlideParent parentPart;
    protected ElementContainer container;
    protected String elementName;
    private DrawingCache fillCache;

    @Nonnull
    protected abstract DrawingContext.Provider provider();

    protected SlideElement(@Nonnull Document document, @Nonnull ElementContainer container) {
        this(null, document, container);
    }

    protected SlideElement(@Nullable String elementName, @Nonnull Document document, @Nonnull ElementContainer container) {
        super(document);
        this.elementName = elementName;
        this.container = container;
    }

    @CheckForNull
    public final SlideParent getParentPart() {
        return this.parentPart;
    }

    public final void setParentPart(SlideParent parentPart) {
        this.parentPart = parentPart;
    }

    @Override
    @Nonnull
    public final DrawingContext getContext() {
        return getFillCache();
    }

    /**
     * 延迟加载图形样式缓存
     *
     * @return 图形样式缓存
     */
    public final DrawingCache getFillCache() {
        // provider() is called only on the first request. The cache built from it is then reused
        // for every later getContext or getFillCache call.
        if (this.fillCache == null) {
            this.fillCache = new DrawingCache(this.provider());
        }
        return this.fillCache;
    }

    @Nonnull
    public abstract StyleRef getStyle();

    @Nonnull
    public final ListIterator<ContainerItem> iterateChildren() {
        return this.container.children();
    }

    public final ElementContainer getContainer() {
        return this.container;
    }

    public abstract ShapeFormat getLineFormat();

    public abstract ShapeFormat getShadowFormat();

    public abstract ShapeFormat getFillFormat();

}
