/*
 * Darkens everything outside a centred crop rectangle and outlines that rectangle in white. The
 * rectangle size is set from outside through synchronized setters. If it does not fit the view,
 * onDraw shrinks it proportionally before drawing. The darkened area is drawn as four bands around
 * the rectangle.
 */
package com.ralvelia.oa.android.ui.user;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ralvelia.oa.android.R;
import com.ralvelia.oa.android.util.StringUtil;

import java.math.BigDecimal;

public class ClipView extends View {
	/**
	 * Defaults used until setRectWidth and setRectHeight are called; the crop screen sets both
	 * right after finding the view.
	 */
	private float rectWidth = 600;
	private float rectHeight = 400;

	public ClipView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ClipView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClipView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = this.getWidth();
		int height = this.getHeight();
		// If the rectangle is larger than the view, both its sides are divided by the
		// larger ratio. For example, a 500 x 800 view with a 600 x 400 rectangle gives ratios 1.2
		// and 0.5, and the rectangle becomes 500 x 333.33. The fields are overwritten, so the
		// getters then return the new size.
		if (rectWidth > width || rectHeight > height) {
			BigDecimal widthPage = StringUtil.divide(rectWidth + "", width + "",
					2);
			BigDecimal heightPage = StringUtil.divide(rectHeight + "", height
					+ "", 2);
			if (widthPage.floatValue() >= heightPage.floatValue()) {
				rectWidth = StringUtil.divide(rectWidth + "",
						widthPage.floatValue() + "", 2).floatValue();
				rectHeight = StringUtil.divide(rectHeight + "",
						widthPage.floatValue() + "", 2).floatValue();
			} else {
				rectWidth = StringUtil.divide(rectWidth + "",
						heightPage.floatValue() + "", 2).floatValue();
				rectHeight = StringUtil.divide(rectHeight + "",
						heightPage.floatValue() + "", 2).floatValue();
			}
		}
		// Colour 0xAA000000 is partly transparent black, so the picture under the bands stays
		// faintly visible.
		Paint paint = new Paint();
		/* 留空矩形 填充 */
		paint.setColor(0xAA000000);
		// Bands: full-width top and bottom, then left and right strips between them, so no pixel
		// outside the rectangle is painted twice. With a 500 x 800 view and a 500 x 333.33
		// rectangle, the top band ends at y = 233.33 and the bottom band starts at 566.67.
		canvas.drawRect(0, 0, width, (height - rectHeight) / 2.0f, paint);
		canvas.drawRect(0, (height - rectHeight) / 2.0f + rectHeight, width,
				height, paint);
		canvas.drawRect(0, (height - rectHeight) / 2.0f, (width - rectWidth)
				/ 2.0f, (height - rectHeight) / 2.0f + rectHeight, paint);
		canvas.drawRect((width - rectWidth) / 2.0f + rectWidth,
				(height - rectHeight) / 2.0f, width, (height - rectHeight)
						/ 2.0f + rectHeight, paint);
		/* 留空矩形线 */
		paint.setColor(this.getResources().getColor(R.color.white));
		// The four lines lie exactly on the rectangle edges, and the crop screen insets its cut by
		// 1 px to leave them out.
		canvas.drawLine((width - rectWidth) / 2.0f,
				(height - rectHeight) / 2.0f, (width - rectWidth) / 2.0f
						+ rectWidth, (height - rectHeight) / 2.0f, paint);
		canvas.drawLine((width - rectWidth) / 2.0f,
				(height - rectHeight) / 2.0f, (width - rectWidth) / 2.0f,
				(height - rectHeight) / 2.0f + rectHeight, paint);
		canvas.drawLine((width - rectWidth) / 2.0f, (height - rectHeight)
				/ 2.0f + rectHeight, (width - rectWidth) / 2.0f + rectWidth,
				(height - rectHeight) / 2.0f + rectHeight, paint);
		canvas.drawLine((width - rectWidth) / 2.0f + rectWidth,
				(height - rectHeight) / 2.0f, (width - rectWidth) / 2.0f
						+ rectWidth, (height - rectHeight) / 2.0f + rectHeight,
				paint);
	}

	public synchronized float getRectWidth() {
		return rectWidth;
	}

	public synchronized void setRectWidth(float rectWidth) {
		this.rectWidth = rectWidth;
	}

	public synchronized float getRectHeight() {
		return rectHeight;
	}

	public synchronized void setRectHeight(float rectHeight) {
		this.rectHeight = rectHeight;
	}
}
