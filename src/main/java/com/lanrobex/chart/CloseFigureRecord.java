/*
 * A metafile record, built with 61 for its base class, that reads no payload and on playback
 * closes the current path and merges it into the figure path.
 */
package com.lanrobex.chart;

import android.graphics.Path;
import android.util.Log;

import java.io.IOException;

public final class CloseFigureRecord extends MetafileRecord {
	public CloseFigureRecord() {
		super(61);
	}

	@Override
	public final void readRecord(MetafileDataInput wmfDataInput, int remainingSize) throws IOException {
		/* do nothing */
	}

	@Override
	public final void closeFigure(MetafilePlaybackState drawingObject) {
		if (null == drawingObject.getFigurePath() || null == drawingObject.getCurrentPath()) {
			Log.w("MFWARN", "path null");
			return;
		}
		drawingObject.getCurrentPath().close();
		drawingObject.getFigurePath().addPath(drawingObject.getCurrentPath());
		// With the current path null, a repeated closeFigure takes the early return instead of
		// appending the same path twice.
		drawingObject.setCurrentPath((Path) null);
	}
}
