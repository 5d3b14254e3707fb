/*
 * Lays out and draws the axis area of an axis chart, together with the label legend box. The
 * constructor runs prepare, layoutLabels and layoutAxisBounds in that order, sizes a pixel buffer
 * from axisBounds and attaches a BitmapRenderer when one is available. draw renders the buffer
 * again whenever the axis size changes or no pixels exist yet, then paints it flipped and with its
 * red and blue channels swapped. The two static tables turn enum ordinals into the case numbers
 * used by the position switches.
 */
package com.lanrobex.chart;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public final class AxisLabelLayer extends ChartElement
{
	// Bitmap
	private int[] bitmap;
	private int bitmapWidth, bitmapHeight;
	private BitmapRenderer renderer;

	/**
	 * Field initializers run after the super constructor returns, so this reads whatever model the
	 * base set; a model that is not an AxisChartModel throws ClassCastException here.
	 */
	private AxisChartModel axisModel = (AxisChartModel) model;

	// draw image
	private Paint paint = new Paint();

	public AxisLabelLayer(ChartContext context, SlideElement slide, ChartStyle style,
			ChartCallbacks callbacks)
	{
		super(context, slide, style, callbacks);
		ChartContainer container = getContainer();

		// The order matters: some layoutAxisBounds cases read labelBounds, and the bitmap size
		// below is taken from axisBounds.
		prepare();
		layoutLabels();
		layoutAxisBounds();

		bitmapWidth = getBitmapWidth();
		bitmapHeight = getBitmapHeight();

		// When the renderer is unavailable or its creation throws, renderer stays null.
		// renderBitmap then never produces pixels, and draw skips the image, foreground and frame.
		if (BitmapRenderer.isAvailable())
		{
			try
			{
				renderer = new BitmapRenderer(bitmapWidth, bitmapHeight);
				renderer.setCallback(new AxisRenderCallback(axisModel, container));
			}
			catch (RenderException e)
			{
				Logger.logError(e);
			}
		}

		// draw image
		paint.reset();
		// Applied to every pixel drawn with paint, this matrix swaps the red and blue channels and
		// keeps green and alpha.
		ColorMatrix mx = new ColorMatrix(new float[] {
		// @formatter:off
				0, 0, 1, 0, 0, // red takes the blue channel
				0, 1, 0, 0, 0, // green unchanged
				1, 0, 0, 0, 0, // blue takes the red channel
				0, 0, 0, 1, 0 // preserve alpha channel
				// @formatter:on
				});
		paint.setColorFilter(new ColorMatrixColorFilter(mx));
	}

	private float measureMaxLabelWidth(AxisChartModel axisModel)
	{
		SeriesValues aValues = axisModel.getValueAxis().getValues(axisModel.getData());

		// do some initialize
		applyTextStyle(axisModel.getValueAxis().textStyle);

		List<Double> lables = aValues.values;
		// The running maximum starts at the smallest positive float, so an empty value list
		// returns 15 plus that tiny amount.
		float maxLabelWidth = Float.MIN_VALUE;

		for (int j = 0; j < lables.size(); j++)
		{
			float labelW;
			double lableVal = lables.get(j);
			int lableValInt = (int) lableVal;
			// Whole values are measured without decimals, so 2.0 is measured as "2". Other values
			// are truncated to three places, so 0.12345 becomes "0.123" and 2.5 becomes "2.500".
			if (lableVal == (double) lableValInt)
			{
				labelW = getRenderContext().getTextMeasurer()
						.measureText(String.valueOf(lableValInt));
			}
			else
			{
				BigDecimal bg = new BigDecimal(lableVal);
				String lableValDecimalNumFormate = bg.setScale(3, RoundingMode.DOWN).toString();
				labelW = getRenderContext().getTextMeasurer()
						.measureText(lableValDecimalNumFormate);
			}
			if (maxLabelWidth < labelW)
			{
				maxLabelWidth = labelW;
			}
		}
		// A fixed 15 is added to the widest label, giving the left inset for the plot.
		return 15.0f + maxLabelWidth;
	}

	@Override
	public final void layoutLabels()
	{
		// A stored layout takes precedence. Otherwise the bounds are computed from the series
		// names, using the sum of all name widths, the widest name and the tallest text.
		if (model != null && model.getLabelGroup() != null
				&& model.getLabelGroup().layout != null)
		{
			super.layoutLabels();
		}
		else if (model != null && model.getLabelGroup() != null && model.getData() != null
				&& model.getData().getNames() != null)
		{
			String[] data = model.getData().getNames();
			float maxHeight = 0f, dataWidth = 0f, maxDataWidth = 0f;
			for (int i = 0; i < data.length; i++)
			{
				if (model.getLabelGroup() != null
						&& model.getLabelGroup().getEntry(i) != null)
				{
					// When an entry has no style, the previous text style stays applied for this
					// measurement.
					applyTextStyle(model.getLabelGroup().getEntry(i));
				}
				dataWidth += getRenderContext().getTextMeasurer().measureText(data[i]);
				if (maxHeight < getRenderContext().getTextMeasurer().getTextHeight())
				{
					maxHeight = getRenderContext().getTextMeasurer().getTextHeight();
				}
				if (maxDataWidth < getRenderContext().getTextMeasurer().measureText(data[i]))
				{
					maxDataWidth = getRenderContext().getTextMeasurer().measureText(data[i]);
				}
			}
			// The colour swatch is half the tallest text height, and every branch below reserves
			// space for one swatch per name.
			float colorSize = maxHeight * 0.5f;
			// An ordinal with no table entry maps to 0, matches no case and leaves labelBounds
			// unchanged.
			switch (axisPositionOrdinals()[model.getLabelGroup().getPosition()
					.ordinal()])
			{
				case 1:// bottom

					// In these two cases left and right hold the top and bottom of the box. For
					// width 1000, height 500, names 40 and 60 wide and text height 20: swatch 10,
					// bottom 482.5, top 442.5, width 114+40+100+20=274, and x runs from 363 to
					// 637.
					float right = height() - height() * 0.035f;
					float left = right - colorSize - height() * 0.03f * 2;
					float width = width() * 0.038f * (data.length + 1)
							+ width() * 0.02f * data.length + dataWidth + colorSize * data.length;
					float marginLeft = (width() - width) / 2;
					labelBounds = new RectF(marginLeft, left, (marginLeft + width), right);
					break;
				case 2://TopRight

					// The box ends 2% in from the right edge and spans two 2% gaps, the swatch and
					// the widest name. Its height is 8% of the chart height plus one swatch per
					// name, starting 3.5% from the top.
					right = width() - width() * 0.02f;
					left = right - width() * 0.02f - colorSize - width() * 0.02f - maxDataWidth;
					float configWidth = height() * 0.08f * data.length + colorSize * data.length;
					float marginTop = height() * 0.035f;
					labelBounds = new RectF(left, marginTop, right, configWidth + marginTop);
					break;
				case 3:// left

					// Same box size as TopRight, but 2% in from the left edge and centred
					// vertically.
					left = width() * 0.02f;
					right = left + width() * 0.02f + colorSize + width() * 0.02f + maxDataWidth;
					configWidth = height() * 0.08f * data.length + colorSize * data.length;
					marginTop = (height() - configWidth) / 2;
					labelBounds = new RectF(left, marginTop, right, marginTop + configWidth);
					break;
				case 4:// right

					right = width() - width() * 0.02f;
					left = right - width() * 0.02f - colorSize - width() * 0.02f - maxDataWidth;
					configWidth = height() * 0.08f * data.length + colorSize * data.length;
					marginTop = (height() - configWidth) / 2;
					labelBounds = new RectF(left, marginTop, right, marginTop + configWidth);
					break;
				case 5:// top

					// Mirror of the bottom case: the strip starts 3.5% of the height from the top.
					left = height() * 0.035f;
					right = left + colorSize + height() * 0.03f * 2;
					width = width() * 0.038f * (data.length + 1)
							+ width() * 0.02f * data.length + dataWidth + colorSize * data.length;
					marginLeft = (width() - width) / 2;
					labelBounds = new RectF(marginLeft, left, (marginLeft + width), right);
					break;
			}
		}
	}

	/**
	 * Lays out the axis bounds from the label group position, or defers to the
	 * plot layout when the model has one.
	 */
	@Override
	public final void layoutAxisBounds()
	{
		if (this.model.getPlotLayout() == null)
		{

			float wholeW = width();
			float wholeH = height();

			AxisScale<AxisAnchor> alignX;
			AxisScale<AxisAnchor> alignY;
			AxisValue positionX;
			AxisValue positionY;

			PropertyDefaults.instance.get(3001);
			PropertyDefaults.instance.get(3002);
			PropertyDefaults.instance.get(3003);
			// Anchor kinds and position fractions come from shared defaults, not from the model.
			alignX = (AxisScale<AxisAnchor>) PropertyDefaults.instance.get(3004);
			alignY = (AxisScale<AxisAnchor>) PropertyDefaults.instance.get(3005);
			positionX = (AxisValue) PropertyDefaults.instance.get(3008);
			positionY = (AxisValue) PropertyDefaults.instance.get(3009);

			AxisChartModel axisModel = (AxisChartModel) this.model;

			ChartGroup labelGroup = this.model.getLabelGroup();

			float left = 0f, right = 0f;
			float top = 0f, bottom = 0f;
			if (labelGroup == null)
			{

				// Without a label group the plot starts after the widest value label, and its top
				// sits at 6% of the height.
				left = measureMaxLabelWidth(axisModel);

				// top
				top = height() * 0.06f;
				// right
				switch (labelPositionOrdinals()[alignX.getValue()
						.ordinal()])
				{
					// Edge treats the fraction as an absolute edge and Factor as a length from
					// left. For width 1000, fraction 0.8 and left 55, right is 800 for Edge and
					// 855 for Factor; an unmapped anchor leaves right at 0.
					case 1:// AxisAnchor.Edge
						right = positionX.getValue() * wholeW;
						break;
					case 2:// AxisAnchor.Factor
						right = left + positionX.getValue() * wholeW;
						break;
					default:
						break;
				}
				// bottom
				switch (labelPositionOrdinals()[alignY.getValue()
						.ordinal()])
				{
					case 1:// AxisAnchor.Edge
						bottom = positionY.getValue() * wholeH;
						break;
					case 2:// AxisAnchor.Factor
						bottom = top + positionY.getValue() * wholeH;
						break;
					default:
						break;
				}
			}
			else
			{
				switch (axisPositionOrdinals()[this.model.getLabelGroup()
						.getPosition()
						.ordinal()])
				{
					case 1:// bottom
						/*
						 * left: get the max label width
						 */
						left = measureMaxLabelWidth(axisModel);

						/*
						 * top: 5% of height
						 */
						top = wholeH * 0.05f;
						/*
						 * bottom: top + 70% of height
						 */
						bottom = top + wholeH * 0.7f;

						/*
						 * right: whole width
						 */
						right = wholeW;
						break;
					// This case reads labelBounds, so layoutLabels must already have set it.
					case 2:// TopRight
						/*
						 * left: get the max label width
						 */
						left = measureMaxLabelWidth(axisModel);

						/*
						 * right: label bounds left - 2.3% of width
						 */
						right = labelBounds.left - wholeW * 0.023f;

						/*
						 * top: label group bottom + 5% * height
						 */
						top = labelBounds.bottom + 0.05f * wholeH;

						/*
						 * bottom: top + 52.2% of height
						 */
						bottom = top + wholeH * 0.522f;

						break;
					case 3:// Left
						/*
						 * right: label bounds right + 1.5% of width
						 */
						right = labelBounds.right + width() * 0.015f;

						/*
						 * left: right + get the max label width
						 */
						left = right + measureMaxLabelWidth(axisModel);

						// This switch replaces right, so the value taken from labelBounds only
						// feeds left; an unmapped anchor sets right to 0.
						switch (labelPositionOrdinals()[alignX.getValue()
								.ordinal()])
						{
							case 1:// AxisAnchor.Edge
								right = positionX.getValue() * wholeW;
								break;
							case 2:// AxisAnchor.Factor
								right = left + positionX.getValue() * wholeW;
								break;
							default:
								right = 0f;
								break;
						}

						top = height() * 0.06f;
						// bottom
						switch (labelPositionOrdinals()[alignY.getValue()
								.ordinal()])
						{
							case 1:// AxisAnchor.Edge
								bottom = positionY.getValue() * wholeH;
								break;
							case 2:// AxisAnchor.Factor
								bottom = top + positionY.getValue() * wholeH;
								break;
							default:
								break;
						}
						break;
					// Keeps the plot clear of the legend box on the right; top is fixed at 6% and
					// bottom comes from the vertical anchor.
					case 4:// Right

						/*
						 * left: get the max label width
						 */
						left = measureMaxLabelWidth(axisModel);
						/*
						 * right: label bounds left - 2.3% of width
						 */
						right = labelBounds.left - wholeW * 0.023f;

						/*
						 * top: 6% of height
						 */
						top = height() * 0.06f;

						/*
						 * bottom: from the vertical anchor
						 */
						switch (labelPositionOrdinals()[alignY.getValue()
								.ordinal()])
						{
							case 1:// AxisAnchor.Edge
								bottom = positionY.getValue() * wholeH;
								break;
							case 2:// AxisAnchor.Factor
								bottom = top + positionY.getValue() * wholeH;
								break;
							default:
								break;
						}
						break;
					case 5:// top
						// left: get the max label width
						left = measureMaxLabelWidth(axisModel);

						// top: label group bottom + 5% of height
						top = labelBounds.bottom + 0.05f * wholeH;

						// bottom: top + 70% of height
						bottom = top + wholeH * 0.7f;

						// right: whole width
						right = wholeW;
						break;
					default:
						break;
				}
			}
			// Cases with no match leave every edge at 0, which gives a zero-size bitmap, and then
			// nothing is rendered.
			axisBounds = new RectF(left, top, right, bottom);
		}
		else
		{
			// A model with its own plot layout uses the base calculation instead.
			super.layoutAxisBounds();
		}
	}

	@Override
	public final void relayout()
	{
		super.relayout();

		// Repeats the constructor's layout steps in the same order; draw then sees the new size
		// and renders again.
		prepare();
		layoutLabels();
		layoutAxisBounds();
	}

	@Override
	public final void draw(Canvas canvas)
	{
		super.draw(canvas);
		// draw image
		int newBmWidth = getBitmapWidth();
		int newBmHeight = getBitmapHeight();

		// resize
		if (bitmapWidth != newBmWidth || bitmapHeight != newBmHeight)
		{
			// A changed axis size invalidates the pixels, so the stored size is updated before
			// rendering again at the new dimensions.
			bitmapWidth = newBmWidth;
			bitmapHeight = newBmHeight;
			renderBitmap();
		}
		else if (bitmap == null)
		{
			renderBitmap();
		}

		if (bitmap != null)
		{
			canvas.save();

			try
			{
				// need flip vertical, otherwise the image is up-down reversed. Moved first, so the
				// flipped image stays on the axis area.
				canvas.translate(axisBounds.left, axisBounds.top);
				// Mirrors the rows around half the bitmap height after moving to the axis origin,
				// so the flipped image still covers the axis area.
				canvas.scale(1, -1, 0, bitmapHeight / 2f);
				// The stride equals the width because the pixel array is packed row by row with no
				// padding. Alpha is honoured, and the paint swaps the colour channels.
				canvas.drawBitmap(bitmap, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight, true,
						paint);
			}
			finally
			{
				canvas.restore();
			}

			// draw extra element
			drawForeground(canvas);
			// Foreground and frame are drawn only when pixels exist.
			drawFrame(canvas);
		}
	}

	private void renderBitmap()
	{

		// The old pixels are dropped before rendering, so a failed or skipped render leaves bitmap
		// null and draw paints nothing.
		bitmap = null;
		System.gc();

		// Sizes come from truncating axisBounds, so bounds narrower than 1, or inverted ones, skip
		// rendering.
		if (bitmapWidth <= 0 || bitmapHeight <= 0)
		{
			return;
		}

		if (renderer != null)
		{
			try
			{
				renderer.render(bitmapWidth, bitmapHeight);
				bitmap = renderer.getPixels();
			}
			catch (RenderException e)
			{
				Logger.logError(e);
			}
		}
	}

	private int getBitmapWidth()
	{
		return (int) axisBounds.width();
	}

	private int getBitmapHeight()
	{
		return (int) axisBounds.height();
	}

	private static int[] labelPositionMap;
	private static int[] axisPositionMap;

	/**
	 * The table is built once and cached. A constant missing at run time raises NoSuchFieldError,
	 * which is caught and leaves that slot at 0, the default branch.
	 */
	private static int[] labelPositionOrdinals()
	{
		if (labelPositionMap != null)
		{
			return labelPositionMap;
		}
		int[] arr = new int[AxisAnchor.values().length];
		try
		{
			arr[AxisAnchor.Edge.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			arr[AxisAnchor.Factor.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
		labelPositionMap = arr;
		return arr;
	}

	/**
	 * Same caching scheme as labelPositionOrdinals: Bottom maps to 1, TopRight to 2, Left to 3,
	 * Right to 4 and Top to 5, matching the case numbers above.
	 */
	private static int[] axisPositionOrdinals()
	{
		if (axisPositionMap != null)
		{
			return axisPositionMap;
		}
		int[] arr = new int[AxisSide.values().length];
		try
		{
			arr[AxisSide.Bottom.ordinal()] = 1;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			arr[AxisSide.Left.ordinal()] = 3;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			arr[AxisSide.Right.ordinal()] = 4;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			arr[AxisSide.Top.ordinal()] = 5;
		}
		catch (NoSuchFieldError e)
		{
		}
		try
		{
			arr[AxisSide.TopRight.ordinal()] = 2;
		}
		catch (NoSuchFieldError e)
		{
		}
		axisPositionMap = arr;
		return arr;
	}
}
