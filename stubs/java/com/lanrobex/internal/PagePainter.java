/*
 * Stand-in for the office-document SDK's page painter interface (the SDK is not to be had); see
 * com.lanrobex.sdk.DocumentViewFactory for the stand-in that implements it.
 */
package com.lanrobex.internal;

import android.graphics.Canvas;

public interface PagePainter {
	void drawPage(Canvas canvas, int pageIndex, int width, int height);
}
