/*
 * Draws a group of child chart elements in the group's own coordinate space. The constructor
 * derives per-axis scale factors from the group extent and child extent, builds one child per
 * model entry through ChildFactory, and then builds a translation matrix from the group offset.
 * Drawing applies that matrix once and isolates each child with save and restore. reload and
 * refresh cascade to every child after the group's own update, and reload also recomputes the
 * matrix.
 */
package com.lanrobex.chart;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupRenderer extends ChartElement<GroupModel> implements
	ChartCallbacks {

    /**
     * Children are drawn, reloaded and refreshed in the order they were added.
     */
    protected List<ChartElement<?>> children;

    /**
     * The ratio of extent to child extent, used by getScaledWidth. For example, an extent width of
     * 2000 over a child width of 1000 gives 2.0.
     */
    private double scaleX;

    private double scaleY;

    public GroupRenderer(ChartContext context, SlideElement model,
	    GroupModel style, ChartCallbacks parent) {
	super(context, model, style, parent);

	final Extent ext = this.style.getExtent();
	final Extent chExt = this.style.getChildExtent();

	final long chWidth = chExt.width;
	final long chHeight = chExt.height;

	// A zero child dimension keeps the scale at 1.0 instead of dividing by zero.
	if (chWidth != 0) {
	    scaleX = (double) ext.width / (double) chWidth;
	} else {
	    scaleX = 1.0d;
	}

	if (chHeight != 0) {
	    scaleY = (double) ext.height / (double) chHeight;
	} else {
	    scaleY = 1.0d;
	}

	children = new ArrayList<ChartElement<?>>();
	contentMatrix = new Matrix();
	inverseMatrix = new Matrix();

	if (this.shouldBuildChildren()) {
	    // This local iterator shadows the field, so the adds go through this.children. Each child
	    // receives this group as its parent callbacks.
	    Iterator<GroupChild> children = style.getChildren();
	    while (children.hasNext()) {
		this.children.add(ChildFactory.create(context, model, children.next(),
			this));
	    }
	}

	updateMatrix();
    }

    /**
     * Shifts content left and up by the pixel offset multiplied by the scaled size, and stores the
     * inverse alongside it. Both matrices must exist before this is called, which the constructor
     * ensures.
     */
    private void updateMatrix() {
	final Offset off = this.style.getOffset();
	final float scaledX = (float) (this.units.toPixels(off.x) * this
		.getScaledWidth());
	final float scaledY = (float) (this.units.toPixels(off.y) * this
		.getScaledHeight());

	contentMatrix.setTranslate(-scaledX, -scaledY);
	contentMatrix.invert(inverseMatrix);
    }

    private Matrix contentMatrix;

    private Matrix inverseMatrix;

    @Override
    public final void rejectChild(ChartElement<?> child) {
	// Removing a child through the callback is not supported.
	throw new UnsupportedOperationException();
    }

    @Override
    public final void reload() {
	super.reload();
	updateMatrix();
	Iterator<ChartElement<?>> it;
	for (it = children.iterator(); it.hasNext();) {
	    it.next().reload();
	}
    }

    @Override
    public final void refresh() {
	super.refresh();
	Iterator<ChartElement<?>> it;
	for (it = children.iterator(); it.hasNext();) {
	    it.next().refresh();
	}
    }

    @Override
    public final void drawContent(Canvas canvas) {
	super.drawContent(canvas);

	canvas.save();

	// The offset matrix is applied once to every child. The per-child save and restore keep one
	// child's canvas changes from reaching the next.
	canvas.concat(contentMatrix);

	Iterator<ChartElement<?>> it;
	for (it = children.iterator(); it.hasNext();) {
	    canvas.save();
	    ChartElement<?> chart = it.next();
	    chart.drawContent(canvas);
	    canvas.restore();
	}

	canvas.restore();

    }

    public final void addChild(ChartElement<?> child) {
	children.add(child);
    }

    @Override
    public final double getScaledWidth() {
	return baseWidth() * scaleX;
    }

    @Override
    public final double getScaledHeight() {
	return baseHeight() * scaleY;
    }

    /**
     * Subclasses can return false to skip building children in the constructor. The list then
     * stays empty until addChild is called.
     */
    protected boolean shouldBuildChildren() {
	return true;
    }

}
