/*
 * Turns pinch gestures from ScaleDetector into zoom on a WordEditorView. Beginning a gesture
 * resets the accumulated factor and switches the view to zoom rendering. Each scale event
 * multiplies its factor in, and the end applies zoomLevel times the factor through setZoom.
 */
package com.lanrobex.chart;

import android.os.Build;

import com.lanrobex.chart.ViewerCallbacks.RenderState;

final class ScaleGestureHandler implements ScaleDetector.ScaleGestureListener {
	private WordEditorView view;

	ScaleGestureHandler(WordEditorView _view) {
		view = _view;
	}

	float scaleFactor;

	@Override
	public final boolean onScale(ScaleDetector detector) {
		view.renderMode = RenderState.Scale;
		scaleFactor *= Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO ? 0 : detector.delegate.getScaleFactor();
		view.invalidate();
		return true;
	}

	@Override
	public final boolean onScaleBegin() {
		view.renderMode = RenderState.ScaleBegin;
		view.buildDrawingCache();
		// Starts at 1 so that later per-event factors multiply into the total; steps of 1.2 and
		// 1.5 give 1.8.
		scaleFactor = 1;
		view.zoomRendering = true;
		view.invalidate();
		view.clientNotifier.onScaleBegin();
		return true;
	}

	@Override
	public final void onScaleEnd() {
		view.renderMode = RenderState.ScaleEndRendPendding;
		view.buildDrawingCache();
		view.zoomRendering = false;
		view.setZoom(view.zoomLevel * scaleFactor);
	}

	public final void resetScale() {
		view.renderMode = RenderState.Normal;
	}

}
