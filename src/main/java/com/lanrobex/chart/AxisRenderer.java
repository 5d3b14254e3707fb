/*
 * Lays out and paints bar and column charts on an Android Canvas. It works out a plot rectangle
 * (plotBounds) and, when the model has a group, a label box (labelBounds), all as fractions of the
 * chart size. For each axis model present it then fills an AxisLayout with pixel positions:
 * value-scale points, minor ticks, category boundaries, half-step grid positions and the four
 * corners of every bar. The constructor and updateLayout run layoutTitle, layoutLabels,
 * layoutBounds, computeTickValues and then computeLabelPositions, which ends in layoutBars; each
 * step reads what the one before it wrote. drawContent reads the layouts back to draw grid lines,
 * ticks, text and finally bars. Chart type, side, anchor, direction and tick placement are chosen
 * through small cached maps from enum ordinal to case number, and only the two chart types mapped
 * to 1 and 2 get tick, label or bar positions.
 */
package com.lanrobex.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Keeps one AxisLayout per axis model. Each draw call tests the model's axis, not the layout,
 * before passing the matching layout on.
 */
public final class AxisRenderer extends ChartComponent {

	/**
	 * Created by the constructor only when primaryAxis() is non-null at that time; updateLayout
	 * refills the same object in place.
	 */
	private AxisLayout primaryLayout;
	private AxisLayout secondaryLayout;

	/**
	 * The order is required. layoutBounds reads labelBounds, which layoutLabels sets, and both
	 * compute methods return at once while plotBounds is null. For each axis, computeTickValues
	 * allocates the bar arrays that computeLabelPositions and layoutBars then fill, so that pair
	 * must run in this order.
	 */
	public AxisRenderer(ChartContext part, SlideElement shape, ChartStyle style, ChartCallbacks handler) {
		super(part, shape, style, handler);

		layoutTitle();
		layoutLabels();
		layoutBounds();

		ChartDataModel model = (ChartDataModel) this.model;

		if (model.primaryAxis() != null) {
			primaryLayout = new AxisLayout();
			computeTickValues(model.primaryAxis(), primaryLayout);
			computeLabelPositions(model.primaryAxis(), primaryLayout);
		}
		if (model.secondaryAxis() != null) {
			secondaryLayout = new AxisLayout();
			computeTickValues(model.secondaryAxis(), secondaryLayout);
			computeLabelPositions(model.secondaryAxis(), secondaryLayout);
		}
	}

	/**
	 * Repeats the constructor's sequence, for example after a size or data change, but reuses the
	 * AxisLayout objects the constructor made. It expects a layout object for each axis that is
	 * present now. Tick and label placement styles are only overwritten when the axis supplies
	 * one, so a null placement keeps the value set on an earlier pass.
	 */
	@Override
	public final void updateLayout() {
		super.updateLayout();

		layoutTitle();
		layoutLabels();
		layoutBounds();

		ChartDataModel model = (ChartDataModel) this.model;

		if (model.primaryAxis() != null) {
			computeTickValues(model.primaryAxis(), primaryLayout);
			computeLabelPositions(model.primaryAxis(), primaryLayout);
		}
		if (model.secondaryAxis() != null) {
			computeTickValues(model.secondaryAxis(), secondaryLayout);
			computeLabelPositions(model.secondaryAxis(), secondaryLayout);
		}
	}

	/**
	 * Sets plotBounds, the rectangle for grid lines and bars, from fractions of the chart size,
	 * from the widest value label and, for some sides, from labelBounds. Unless the model has its
	 * own layout, every branch ends by assigning a new RectF, so the compute methods that follow
	 * always see a non-null plotBounds.
	 */
	@Override
	public final void layoutBounds() {

		// An explicit layout on the model overrides all the rules below and is handled by the base
		// class.
		if (this.model.getLayout() != null) {
			super.layoutBounds();
			return;
		}

		float totalWidth = getChartWidth();
		float totalHeight = getChartHeight();

		StyleRegistry.registry.get(3001);
		StyleRegistry.registry.get(3002);
		StyleRegistry.registry.get(3003);
		// Each anchor decides how its paired fraction is applied in the switches below: as an
		// absolute edge, or as a length added to the opposite edge.
		AxisScale xAxisScale = (AxisScale) StyleRegistry.registry.get(3004);
		AxisScale yAxisScale = (AxisScale) StyleRegistry.registry.get(3005);
		AxisValue xAxisValue = (AxisValue) StyleRegistry.registry.get(3008);
		AxisValue yAxisValue = (AxisValue) StyleRegistry.registry.get(3009);

		ChartDataModel model = (ChartDataModel) this.model;

		ChartGroup group = this.model.getGroup();

		float left = 0;
		float top = 0;
		float right = totalWidth;
		float bottom = 0;

		// With no group there is no label box to avoid. The plot starts right of the widest value
		// label and 6% below the top.
		if (group == null) {
			left = measureMaxLabelWidth(model.primaryAxis());
			model.primaryAxis();
			top = getTopOffset();
			// Edge (case 1) uses the fraction as an absolute right edge, and Factor (case 2) uses
			// it as a width added to left; any other anchor sets right to 0. Example: width 400,
			// left 40 and fraction 0.8 give right 320 for Edge and 360 for Factor.
			switch (PositionMap.getPositionMap()[xAxisScale.getAnchor().ordinal()]) {
			case 1:
				right = xAxisValue.getValue() * totalWidth;
				break;
			case 2:
				right = left + xAxisValue.getValue() * totalWidth;
				break;
			default:
				right = 0;
				break;
			}

			// Same rule for the bottom edge, except that an unmapped anchor matches no case and
			// bottom keeps its initial 0.
			switch (PositionMap.getPositionMap()[yAxisScale.getAnchor().ordinal()]) {
			case 1:
				bottom = yAxisValue.getValue() * totalHeight;
				break;
			case 2:
				bottom = top + yAxisValue.getValue() * totalHeight;
				break;
			}

			plotBounds = new RectF(left, top, right, bottom);
			return;
		}

		// The group's side decides where the plot sits relative to labelBounds. The top right,
		// left, right and top cases read labelBounds, so layoutLabels must already have set it for
		// the current size.
		switch (AxisSideMap.getAxisSideMap()[group.getAxisSide().ordinal()]) {
		case 1: // bottom
			left = measureMaxLabelWidth(model.primaryAxis());
			// Bottom side: the plot starts 5% down and is 70% of the chart height tall, leaving
			// the lower band for the label box; right stays the full width.
			top = totalHeight * 0.05f;
			bottom = totalHeight * 0.7f + top;
			break;
		case 2: // top right
			left = measureMaxLabelWidth(model.primaryAxis());
			// Leaves a gap of 2.3% of the chart width between the plot and the label box on its
			// right.
			right = labelBounds.left - totalWidth * 0.023f;
			top = labelBounds.bottom + 0.05f * totalHeight;
			// With the box above, the plot is 52.2% of the height tall, measured from 5% below the
			// box.
			bottom = totalHeight * 0.522f + top;
			break;
		case 3: // left
			// The plot starts past the box's right edge, plus a 1.5% gap, plus the value-label
			// width. Example: box right 120, width 1000 and a label width of 55 give left = 120 +
			// 15 + 55 = 190.
			left = labelBounds.right + getChartWidth() * 0.015f + measureMaxLabelWidth(model.primaryAxis());
			switch (PositionMap.getPositionMap()[xAxisScale.getAnchor().ordinal()]) {
			case 1:
				right = xAxisValue.getValue() * totalWidth;
				break;
			case 2:
				right = left + xAxisValue.getValue() * totalWidth;
				break;
			default:
				right = 0;
				break;
			}
			model.primaryAxis();
			top = getTopOffset();
			switch (PositionMap.getPositionMap()[yAxisScale.getAnchor().ordinal()]) {
			case 1:
				bottom = yAxisValue.getValue() * totalHeight;
				break;
			case 2:
				bottom = top + yAxisValue.getValue() * totalHeight;
				break;
			default:
				bottom = 0;
				break;
			}
			break;
		case 4: // right
			left = measureMaxLabelWidth(model.primaryAxis());
			// Right side: the plot stops 2.3% of the width short of the box. Top and bottom use
			// the anchor rules from the no-group case.
			right = labelBounds.left - getChartWidth() * 0.023f;
			model.primaryAxis();
			top = getTopOffset();
			switch (PositionMap.getPositionMap()[yAxisScale.getAnchor().ordinal()]) {
			case 1:
				bottom = yAxisValue.getValue() * totalHeight;
				break;
			case 2:
				bottom = top + yAxisValue.getValue() * totalHeight;
				break;
			default:
				bottom = 0;
				break;
			}
			break;
		case 5: // top
			left = measureMaxLabelWidth(model.primaryAxis());
			// Top side: the plot starts 5% of the height below the box and is 70% of the height
			// tall.
			top = labelBounds.bottom + 0.05f * totalHeight;
			bottom = totalHeight * 0.7f + top;
			break;
		default:
			// An unmapped side leaves all four edges at 0. The result is an empty RectF at the
			// origin, which is still non-null, so later steps run with zero sizes.
			right = 0;
			top = 0;
			bottom = 0;
			break;
		}

		plotBounds = new RectF(left, top, right, bottom);
	}

	/**
	 * Sizes labelBounds as a box holding one marker and one category name per entry, then places
	 * it on the group's side. With no group nothing happens, and labelBounds keeps whatever it
	 * already held.
	 */
	@Override
	public final void layoutLabels() {

		if (this.model.getGroup() != null) {
			ChartGroup group = this.model.getGroup();
			// A group with a fallback set hands the whole layout to the base class.
			if (group.fallback != null) {
				super.layoutLabels();
				return;
			}

			// Names come from the data's category names, so the box has one entry per category.
			String[] labels = this.model.getSeriesCollection().getCategoryNames();
			float totalLabelWidth = 0;
			float maxLabelHeight = 0;
			float maxLabelWidth = 0;

			for (int i = 0; i < labels.length; i++) {
				measureMaxLabelWidth(group.getModel(i));
				// totalLabelWidth sums every name for the one-row layouts (bottom and top), and
				// maxLabelWidth keeps the widest name for the one-column layouts.
				totalLabelWidth = totalLabelWidth + getStyle().getMetrics().measureText(labels[i]);

				if (maxLabelHeight < getStyle().getMetrics().getLineHeight()) {
					maxLabelHeight = getStyle().getMetrics().getLineHeight();
				}
				if (maxLabelWidth < getStyle().getMetrics().measureText(labels[i])) {
					maxLabelWidth = getStyle().getMetrics().measureText(labels[i]);
				}
			}

			// Markers are half the tallest line height, for example 8 px for a 16 px line.
			float markerSize = maxLabelHeight * 0.5f;

			switch (AxisSideMap.getAxisSideMap()[group.getAxisSide().ordinal()]) {
			case 1: { // bottom
				// The row sits 3.5% of the height above the bottom and is one marker plus two 3%
				// paddings tall. Width: 3.8% of width per gap (entries + 1 gaps), 2% per entry,
				// all text and one marker per entry. Example: width 1000, 3 entries, text 150,
				// marker 6 gives 152 + 60 + 150 + 18 = 380.
				float bottom = getChartHeight() - getChartHeight() * 0.035f;
				float top = bottom - markerSize - getChartHeight() * 0.03f * 2.0f;
				float width = getChartWidth() * 0.038f * (labels.length + 1) + getChartWidth() * 0.02f * labels.length
						+ totalLabelWidth + markerSize * labels.length;
				// Centres the row. In the example above left = (1000 - 380) / 2 = 310; a row wider
				// than the chart gets a negative left.
				float left = (getChartWidth() - width) / 2.0f;
				labelBounds = new RectF(left, top, width + left, bottom);
				return;
			}
			case 2: { // top right
				float right = getChartWidth() - getChartWidth() * 0.02f;
				// The right edge is at 98% of the width. Left subtracts two 2% gaps, the marker
				// and the widest name. Example: width 1000, marker 8, widest name 100 give right
				// 980 and left 980 - 20 - 8 - 20 - 100 = 832.
				float left = right - getChartWidth() * 0.02f - markerSize - getChartWidth() * 0.02f - maxLabelWidth;
				float top = getChartHeight() * 0.035f;
				// Each entry adds 8% of the height plus one marker. Example: height 500, 3
				// entries, marker 8 give 120 + 24 = 144, so bottom = 17.5 + 144 = 161.5.
				float bottom = getChartHeight() * 0.08f * labels.length + markerSize * labels.length + top;
				labelBounds = new RectF(left, top, right, bottom);
				return;
			}
			case 3: { // left
				float left = getChartWidth() * 0.02f;
				float right = getChartWidth() * 0.02f + left + markerSize + getChartWidth() * 0.02f + maxLabelWidth;
				float height = getChartHeight() * 0.08f * labels.length + markerSize * labels.length;
				// Left side: the column is 2% in from the left edge and centred vertically over
				// the chart height.
				float top = (getChartHeight() - height) / 2.0f;
				labelBounds = new RectF(left, top, right, height + top);
				return;
			}
			case 4: { // right
				float right = getChartWidth() - getChartWidth() * 0.02f;
				// Right side: same width rule as top right, but centred vertically instead of
				// hanging from the top.
				float left = right - getChartWidth() * 0.02f - markerSize - getChartWidth() * 0.02f - maxLabelWidth;
				float height = getChartHeight() * 0.08f * labels.length + markerSize * labels.length;
				float top = (getChartHeight() - height) / 2.0f;
				labelBounds = new RectF(left, top, right, height + top);
				return;
			}
			case 5: { // top
				// Top side: mirrors the bottom row, 3.5% of the height below the top edge, centred
				// across the width.
				float top = getChartHeight() * 0.035f;
				float bottom = top + markerSize + getChartHeight() * 0.03f * 2.0f;
				float width = getChartWidth() * 0.038f * (labels.length + 1) + getChartWidth() * 0.02f * labels.length
						+ totalLabelWidth + markerSize * labels.length;
				float left = (getChartWidth() - width) / 2.0f;
				labelBounds = new RectF(left, top, width + left, bottom);
				return;
			}
			// An unmapped side leaves labelBounds as it was.
			default:
				return;
			}
		}
	}

	/**
	 * Later draw calls paint over earlier ones. Background, plot area, label box and title go
	 * first, then the grids, ticks and text of each axis. Bars of both axes come last, after both
	 * axes' grids, ticks and labels, so a bar covers grid lines from either axis.
	 */
	@Override
	public final void drawContent(Canvas canvas) {
		super.drawContent(canvas);

		ChartDataModel model = (ChartDataModel) this.model;

		drawBackground(canvas);
		drawPlotArea(canvas);
		drawLabels(canvas);
		drawTitle(canvas);

		if (model.primaryAxis() != null) {
			// Minor grid lines go before major ones, and tick marks after both, so ticks sit on
			// top of the grid.
			drawMinorGridX(model.primaryAxis(), canvas, primaryLayout);
			drawGridX(model.primaryAxis(), canvas, primaryLayout);
			drawMinorGridY(model.primaryAxis(), canvas, primaryLayout);
			drawGridY(model.primaryAxis(), canvas, primaryLayout);
			drawTickMarks(model.primaryAxis(), canvas, primaryLayout);
			drawTickMarksAlt(model.primaryAxis(), canvas, primaryLayout);
			drawValueLabels(model.primaryAxis(), canvas, primaryLayout);
			drawCategoryLabels(model.primaryAxis(), canvas, primaryLayout);
		}
		if (model.secondaryAxis() != null) {
			drawMinorGridX(model.secondaryAxis(), canvas, secondaryLayout);
			drawGridX(model.secondaryAxis(), canvas, secondaryLayout);
			drawMinorGridY(model.secondaryAxis(), canvas, secondaryLayout);
			drawGridY(model.secondaryAxis(), canvas, secondaryLayout);
			drawTickMarks(model.secondaryAxis(), canvas, secondaryLayout);
			drawTickMarksAlt(model.secondaryAxis(), canvas, secondaryLayout);
			drawValueLabels(model.secondaryAxis(), canvas, secondaryLayout);
			drawCategoryLabels(model.secondaryAxis(), canvas, secondaryLayout);
		}

		if (model.primaryAxis() != null) {
			drawSeries(model.primaryAxis(), canvas, primaryLayout);
		}
		if (model.secondaryAxis() != null) {
			drawSeries(model.secondaryAxis(), canvas, secondaryLayout);
		}
	}

	/**
	 * Fills the value-scale points of one axis. layout.xValues and yValues get one point per entry
	 * of the built axis's xValues list; tickX and tickY get one point per entry of its yValues
	 * list. Chart type decides whether the scale runs along x or y, the axis direction which edge
	 * it starts from, and logBase whether spacing is even or logarithmic. A final switch moves the
	 * whole scale across to the category slot given by offset. The method also allocates the bar
	 * arrays for later steps.
	 */
	private void computeTickValues(ChartDataModel model, AxisLayout layout) {
		// Without plotBounds or series the layout keeps its previous arrays, or null ones on the
		// first pass.
		if (plotBounds == null || model.getSeries().size() == 0)
			return;

		CategoryAxis axis = model.getCategoryAxis();

		// Only non-null placements overwrite the stored styles; the layout's defaults are Cross.
		if (axis.getXTickPlacement() != null) {
			layout.xTickStyle = axis.getXTickPlacement();
		}
		if (axis.getYTickPlacement() != null) {
			layout.yTickStyle = axis.getYTickPlacement();
		}

		AxisRange.SeriesValues series = (AxisRange.SeriesValues) axis.buildAxis(model.getSeriesCollection());
		double[][] seriesValues = model.getSeriesCollection().getValues();
		// One bar row per series row, in the same order as getValues().
		layout.count = seriesValues.length;

		layout.barStartX = new double[layout.count][];
		layout.barMinY = new double[layout.count][];
		layout.barEndX = new double[layout.count][];
		layout.barMaxY = new double[layout.count][];

		if (seriesValues != null) {
			// Each row starts empty and gets a length only when its series has values. A null
			// series row keeps zero length, and every later loop bounded by row length skips it.
			for (int i = 0; i < seriesValues.length; i++) {
				layout.barStartX[i] = new double[0];
				layout.barMinY[i] = new double[0];
				layout.barEndX[i] = new double[0];
				layout.barMaxY[i] = new double[0];
				if (seriesValues[i] == null) continue;
				for (int k = 0; k < seriesValues[i].length; k++) {
					layout.barStartX[i] = new double[seriesValues[i].length];
					layout.barMinY[i] = new double[seriesValues[i].length];
					layout.barEndX[i] = new double[seriesValues[i].length];
					layout.barMaxY[i] = new double[seriesValues[i].length];
				}
			}
		}
		List<Double> xValues = series.xValues;
		List<Double> yValues = series.yValues;
		Double logBase = series.logBase;
		AxisOptions valueAxisOptions = model.getValueAxis();
		// Category count, used below as the number of slots the scale can be shifted across.
		int labelcount = model.getSeriesCollection().getCategoryLabels().length;

		// offset is taken from the getCategoryAxis() object and used below as a 1-based category
		// slot; 0 means the scale stays on its default edge.
		double offset = axis.getOffset(model.getSeriesCollection());

		// Bar (1) lays the scale along x and Column (2) along y. Other types leave the tick arrays
		// as they were, but the bar arrays above are still reallocated.
		switch (ChartTypeMap.getChartTypeMap()[model.getChartType().ordinal()]) {
		case 1:
			// horizontal bar: the value axis runs along x
			switch (ScaleDirectionMap.getScaleDirectionMap()[axis.orientation.getDirection().ordinal()]) {
			case 1:
				if (logBase == null) {
					// Linear steps divide the plot width evenly. Example: width 300 with 7 minor
					// entries gives a 50 px step, and 4 major entries give 100 px. With a single
					// entry the divisor is 0, and floating-point division yields an infinite or
					// NaN step instead of throwing.
					double j = (plotBounds.right - plotBounds.left) / (yValues.size() - 1);
					double ln = (plotBounds.right - plotBounds.left) / (xValues.size() - 1);
					layout.tickX = new double[yValues.size()];
					layout.tickY = new double[yValues.size()];

					for (int i = 0; i < yValues.size(); i++) {
						layout.tickY[i] = plotBounds.bottom;
						layout.tickX[i] = plotBounds.left + j * i;
					}

					layout.xValues = new double[xValues.size()];
					layout.yValues = new double[xValues.size()];

					for (int i = 0; i < xValues.size(); i++) {
						layout.yValues[i] = plotBounds.bottom;
						layout.xValues[i] = plotBounds.left + ln * i;
					}
				} else {
					// Log mode keeps major points evenly spaced and puts each minor value
					// log_base(value) major steps from the left. Example: base 10, three major
					// entries over 200 px give a 100 px step, so a minor value of 50 sits 169.9 px
					// from left.
					double j = (plotBounds.right - plotBounds.left) / (xValues.size() - 1);
					layout.tickX = new double[yValues.size()];
					layout.tickY = new double[yValues.size()];

					for (int i = 0; i < yValues.size(); i++) {
						layout.tickY[i] = plotBounds.bottom;
						layout.tickX[i] = plotBounds.left + j * (Math.log10(yValues.get(i)) / Math.log10(logBase));
					}

					layout.xValues = new double[xValues.size()];
					layout.yValues = new double[xValues.size()];

					for (int i = 0; i < xValues.size(); i++) {
						layout.yValues[i] = plotBounds.bottom;
						layout.xValues[i] = plotBounds.left + j * i;
					}
				}
				break;

			case 2:
				// MaxMin mirrors the MinMax positions, stepping leftward from the right edge.
				if (logBase == null) {
					double ln = (plotBounds.right - plotBounds.left) / (yValues.size() - 1);
					double j = (plotBounds.right - plotBounds.left) / (xValues.size() - 1);
					layout.tickX = new double[yValues.size()];
					layout.tickY = new double[yValues.size()];

					for (int i = 0; i < yValues.size(); i++) {
						layout.tickY[i] = plotBounds.bottom;
						layout.tickX[i] = plotBounds.right - ln * i;
					}

					layout.xValues = new double[xValues.size()];
					layout.yValues = new double[xValues.size()];

					for (int i = 0; i < xValues.size(); i++) {
						layout.yValues[i] = plotBounds.bottom;
						layout.xValues[i] = plotBounds.right - j * i;
					}
				} else {
					double j = (plotBounds.right - plotBounds.left) / (xValues.size() - 1);
					layout.tickX = new double[yValues.size()];
					layout.tickY = new double[yValues.size()];

					for (int i = 0; i < yValues.size(); i++) {
						layout.tickX[i] = plotBounds.right - j * (Math.log10(yValues.get(i)) / Math.log10(logBase));
						layout.tickY[i] = plotBounds.bottom;
					}

					layout.xValues = new double[xValues.size()];
					layout.yValues = new double[xValues.size()];

					for (int i = 0; i < xValues.size(); i++) {
						layout.yValues[i] = plotBounds.bottom;
						layout.xValues[i] = plotBounds.right - j * i;
					}
				}
				break;
			}

			// Every point starts on the bottom edge. In MinMax a non-zero offset lifts the whole
			// row (offset - 1) category heights, with offset capped at categories + 1. Example:
			// height 300, 3 categories, offset 2 give ln 100, so the row moves 100 px up. An
			// offset of 9 is capped at 4, which lifts it 300 px to the top.
			switch (ScaleDirectionMap.getScaleDirectionMap()[valueAxisOptions.orientation.getDirection().ordinal()]) {
			case 1:
				if (offset != 0) {
					if (offset > (labelcount + 1)) {
						offset = labelcount + 1;
					}
					double ln = plotBounds.height() / labelcount;
					for (int i = 0; i < layout.yValues.length; i++) {
						layout.yValues[i] = layout.yValues[i] - (offset - 1) * ln;
					}
					for (int i = 0; i < layout.tickY.length; i++) {
						layout.tickY[i] = layout.tickY[i] - (offset - 1) * ln;
					}
				}
				break;
			// MaxMin moves the row to the top edge when offset is 0, or to top + (offset - 1)
			// category heights. An unmapped direction matches neither case and leaves the row on
			// the bottom.
			case 2: {
				double ln = plotBounds.height() / labelcount;
				for (int i = 0; i < layout.yValues.length; i++) {
					if (offset == 0) {
						layout.yValues[i] = plotBounds.top;
					} else {
						if (offset > (labelcount + 1)) {
							offset = labelcount + 1;
						}
						layout.yValues[i] = plotBounds.top + (offset - 1) * ln;
					}
				}
				for (int i = 0; i < layout.tickY.length; i++) {
					if (offset == 0) {
						layout.tickY[i] = plotBounds.top;
					} else {
						if (offset > (labelcount + 1)) {
							offset = labelcount + 1;
						}
						layout.tickY[i] = plotBounds.top + (offset - 1) * ln;
					}
				}
				break;
			}
			}
			break;

		case 2:
			// vertical bar: the value axis runs along y
			switch (ScaleDirectionMap.getScaleDirectionMap()[axis.orientation.getDirection().ordinal()]) {
			case 1:
				if (logBase == null) {
					// Column charts step the scale upward from the bottom edge. Example: height
					// 400 with 5 minor entries gives a 100 px step, so ticks sit at bottom,
					// bottom-100, and so on up to top.
					double j = (plotBounds.bottom - plotBounds.top) / (yValues.size() - 1);
					double ln = (plotBounds.bottom - plotBounds.top) / (xValues.size() - 1);
					layout.tickX = new double[yValues.size()];
					layout.tickY = new double[yValues.size()];

					for (int i = 0; i < yValues.size(); i++) {
						layout.tickX[i] = plotBounds.left;
						layout.tickY[i] = plotBounds.bottom - j * i;
					}

					layout.xValues = new double[xValues.size()];
					layout.yValues = new double[xValues.size()];

					for (int i = 0; i < xValues.size(); i++) {
						layout.xValues[i] = plotBounds.left;
						layout.yValues[i] = plotBounds.bottom - ln * i;
					}
				} else {
					// Log spacing on a vertical scale: as in the horizontal case, the major step
					// also scales the logarithm of each minor value.
					double j = (plotBounds.bottom - plotBounds.top) / (xValues.size() - 1);
					layout.tickX = new double[yValues.size()];
					layout.tickY = new double[yValues.size()];

					for (int i = 0; i < yValues.size(); i++) {
						layout.tickX[i] = plotBounds.left;
						layout.tickY[i] = plotBounds.bottom - j * (Math.log10(yValues.get(i)) / Math.log10(logBase));
					}
					layout.xValues = new double[xValues.size()];
					layout.yValues = new double[xValues.size()];

					for (int i = 0; i < xValues.size(); i++) {
						layout.xValues[i] = plotBounds.left;
						layout.yValues[i] = plotBounds.bottom - j * i;
					}
				}
				break;

			case 2:
				// MaxMin starts the vertical scale at the top edge and steps downward.
				if (logBase == null) {
					double j = (plotBounds.bottom - plotBounds.top) / (yValues.size() - 1);
					double ln = (plotBounds.bottom - plotBounds.top) / (xValues.size() - 1);
					layout.tickX = new double[yValues.size()];
					layout.tickY = new double[yValues.size()];

					for (int i = 0; i < yValues.size(); i++) {
						layout.tickX[i] = plotBounds.left;
						layout.tickY[i] = plotBounds.top + j * i;
					}

					layout.xValues = new double[xValues.size()];
					layout.yValues = new double[xValues.size()];

					for (int i = 0; i < xValues.size(); i++) {
						layout.xValues[i] = plotBounds.left;
						layout.yValues[i] = plotBounds.top + ln * i;
					}
				} else {
					double j = (plotBounds.bottom - plotBounds.top) / (xValues.size() - 1);
					layout.tickX = new double[yValues.size()];
					layout.tickY = new double[yValues.size()];

					for (int i = 0; i < yValues.size(); i++) {
						layout.tickX[i] = plotBounds.left;
						layout.tickY[i] = plotBounds.top + j * (Math.log10(yValues.get(i)) / Math.log10(logBase));
					}

					layout.xValues = new double[xValues.size()];
					layout.yValues = new double[xValues.size()];

					for (int i = 0; i < xValues.size(); i++) {
						layout.xValues[i] = plotBounds.left;
						layout.yValues[i] = plotBounds.top + j * i;
					}
				}
				break;
			}

			// Points start on the left edge. MinMax moves them right by (offset - 1) category
			// widths. Example: width 600, 4 categories, offset 3 give ln 150, a shift of 300 px.
			switch (ScaleDirectionMap.getScaleDirectionMap()[valueAxisOptions.orientation.getDirection().ordinal()]) {
			case 1:
				if (offset != 0) {
					if (offset > (labelcount + 1)) {
						offset = labelcount + 1;
					}

					double ln = plotBounds.width() / labelcount;
					for (int i = 0; i < layout.xValues.length; i++) {
						layout.xValues[i] = layout.xValues[i] + (offset - 1) * ln;
					}

					for (int i = 0; i < layout.tickX.length; i++) {
						layout.tickX[i] = layout.tickX[i] + (offset - 1) * ln;
					}
				}
				break;
			// MaxMin puts the column on the right edge for offset 0, otherwise at right - (offset
			// - 1) category widths, capped as above.
			case 2: {
				double ln = plotBounds.width() / labelcount;
				for (int i = 0; i < layout.xValues.length; i++) {
					if (offset == 0) {
						layout.xValues[i] = plotBounds.right;
					} else {
						if (offset > (labelcount + 1)) {
							offset = labelcount + 1;
						}
						layout.xValues[i] = plotBounds.right - (offset - 1) * ln;
					}
				}
				for (int i = 0; i < layout.tickX.length; i++) {
					if (offset == 0) {
						layout.tickX[i] = plotBounds.right;
					} else {
						if (offset > (labelcount + 1)) {
							offset = labelcount + 1;
						}
						layout.tickX[i] = plotBounds.right - (offset - 1) * ln;
					}
				}
				break;
			}
			}
			break;
		}
	}

	/**
	 * Places category positions and bar lengths for one axis. labelX/labelY get categories + 1
	 * boundaries and gridX/gridY 2 x categories half-step positions. All of these are then moved
	 * across to where the getValueAxis() offset value falls on the scale. barMinY gets that same
	 * crossing as each bar's base and barMaxY the scaled data value. layoutBars then sets the bar
	 * edges along the category direction. Needs the bar arrays sized by computeTickValues for the
	 * current data.
	 */
	private void computeLabelPositions(ChartDataModel model, AxisLayout layout) {
		// Without plotBounds or categories the layout keeps its previous label, grid and bar
		// positions.
		if (plotBounds == null || model.getCategories().size() == 0)
			return;

		ChartAxisSpec axisSpec = model.getValueAxis();
		String[] labels = model.getSeriesCollection().getCategoryLabels();
		layout.labelCount = labels.length;
		int labelcount = labels.length;
		// groups multiplies the boundary spacing. With groups 1, the boundaries run exactly from
		// one plot edge to the other.
		int groups = axisSpec.getGroupCount();

		if (axisSpec.getXTickPlacement() != null) {
			layout.labelStyleX = axisSpec.getXTickPlacement();
		}
		if (axisSpec.getYTickPlacement() != null) {
			layout.labelStyleY = axisSpec.getYTickPlacement();
		}

		CategoryAxis axis = model.getCategoryAxis();
		double[][] seriesValues = model.getSeriesCollection().getValues();
		// Here offset is a value on the scale, where the category line crosses it, rather than a
		// category slot.
		double offset = axisSpec.getOffset(model.getSeriesCollection());
		AxisRange.SeriesValues values = (AxisRange.SeriesValues) axis.buildAxis(model.getSeriesCollection());
		Double logBase = values.logBase;

		switch (ChartTypeMap.getChartTypeMap()[model.getChartType().ordinal()]) {
		case 1: {
			// horizontal bar
			double j = plotBounds.height() / labelcount;
			// Example: height 300 and 3 categories give j 100 and ln 50. labelY is bottom, -100,
			// -200, -300 (the top); gridY runs 0, 50, ..., 250 up from bottom, so the last
			// half-step stops one half below the top.
			double ln = j / 2;
			layout.labelX = (new double[labelcount + 1]);
			layout.labelY = (new double[labelcount + 1]);

			for (int i = 0; i < labelcount + 1; i++) {
				layout.labelX[i] = plotBounds.left;
				layout.labelY[i] = plotBounds.bottom - groups * j * i;
			}

			layout.gridX = new double[2 * labelcount];
			layout.gridY = new double[2 * labelcount];

			for (int i = 0; i < 2 * labelcount; i++) {
				layout.gridX[i] = plotBounds.left;
				layout.gridY[i] = plotBounds.bottom - groups * ln * i;
			}

			// In this chart type barMinY and barMaxY hold x coordinates, because bars grow
			// horizontally from the crossing line.
			switch (ScaleDirectionMap.getScaleDirectionMap()[axis.orientation.getDirection().ordinal()]) {
			case 1:
				if (logBase == null) {
					double maxValue = axis.buildAxis(model.getSeriesCollection()).getMaximum();
					double minValue = axis.buildAxis(model.getSeriesCollection()).getMinimum();
					double dif = maxValue - minValue;
					// Linear mapping of a value to pixels. Example: min 0, max 50, width 500,
					// offset 10 give a 100 px shift, so every base sits at left + 100. When max
					// equals min, dif is 0 and the divisions give infinite or NaN positions.
					double shift = ((offset - minValue) / dif) * plotBounds.width();

					for (int i = 0; i < layout.labelX.length; i++) {
						layout.labelX[i] = plotBounds.left + shift;
					}

					for (int i = 0; i < layout.gridX.length; i++) {
						layout.gridX[i] = plotBounds.left + shift;
					}

					for (int i = 0; i < layout.barMinY.length; i++) {
						for (int k = 0; k < layout.barMinY[i].length; k++) {
							layout.barMinY[i][k] = plotBounds.left + shift;
						}
					}

					for (int i = 0; i < layout.barMaxY.length; i++) {
						for (int k = 0; k < layout.barMaxY[i].length; k++) {
							// Bar end uses the same mapping as the shift: a value of 30 in the
							// example lands at left + 300. Rows left empty for null series are
							// skipped by the row-length bound.
							layout.barMaxY[i][k] = plotBounds.left + ((seriesValues[i][k] - minValue) / dif) * plotBounds.width();
						}
					}
				} else {
					// ln2 is one major step. An offset of 0 is replaced by 1 because log10(0) is
					// negative infinity, and 1 maps to log 0, the left edge.
					double ln2 = plotBounds.width() / (values.xValues.size() - 1);

					if (offset == 0) {
						offset = 1;
					}

					double shift = Math.log10(offset) / Math.log10(logBase);

					for (int i = 0; i < layout.labelX.length; i++) {
						layout.labelX[i] = plotBounds.left + shift * ln2;
					}

					for (int i = 0; i < layout.gridX.length; i++) {
						layout.gridX[i] = plotBounds.left + shift * ln2;
					}

					for (int i = 0; i < layout.barMinY.length; i++) {
						for (int k = 0; k < layout.barMinY[i].length; k++) {
							layout.barMinY[i][k] = plotBounds.left + shift * ln2;
						}
					}

					for (int i = 0; i < layout.barMaxY.length; i++) {
						for (int k = 0; k < layout.barMaxY[i].length; k++) {
							// Example: base 10 and a 100 px step put a value of 1000 at left +
							// 300. A value of 0 gives negative infinity, and a negative value
							// gives NaN.
							layout.barMaxY[i][k] = plotBounds.left + Math.log10(seriesValues[i][k]) / Math.log10(logBase) * ln2;
						}
					}
				}
				break;

			// MaxMin measures the same distances leftward from the right edge, so bases and bar
			// ends lie right to left.
			case 2:
				if (logBase == null) {
					double maxValue = axis.buildAxis(model.getSeriesCollection()).getMaximum();
					double minValue = axis.buildAxis(model.getSeriesCollection()).getMinimum();
					double dif = maxValue - minValue;
					double shift = ((offset - minValue) / dif) * plotBounds.width();

					for (int i = 0; i < layout.labelX.length; i++) {
						layout.labelX[i] = plotBounds.right - shift;
					}

					for (int i = 0; i < layout.gridX.length; i++) {
						layout.gridX[i] = plotBounds.right - shift;
					}

					for (int i = 0; i < layout.barMinY.length; i++) {
						for (int k = 0; k < layout.barMinY[i].length; k++) {
							layout.barMinY[i][k] = plotBounds.right - shift;
						}
					}
					for (int i = 0; i < layout.barMaxY.length; i++) {
						for (int k = 0; k < layout.barMaxY[i].length; k++) {
							layout.barMaxY[i][k] = plotBounds.right - ((seriesValues[i][k] - minValue) / dif) * plotBounds.width();
						}
					}
				} else {
					double ln2 = plotBounds.width() / (values.xValues.size() - 1);

					if (offset == 0) {
						offset = 1;
					}

					double shift = Math.log10(offset) / Math.log10(logBase);

					for (int i = 0; i < layout.labelX.length; i++) {
						layout.labelX[i] = plotBounds.right - shift * ln2;
					}

					for (int i = 0; i < layout.gridX.length; i++) {
						layout.gridX[i] = plotBounds.right - shift * ln2;
					}
					for (int i = 0; i < layout.barMinY.length; i++) {
						for (int k = 0; k < layout.barMinY[i].length; k++) {
							layout.barMinY[i][k] = plotBounds.right - shift * ln2;
						}
					}

					for (int i = 0; i < layout.barMaxY.length; i++) {
						for (int k = 0; k < layout.barMaxY[i].length; k++) {
							layout.barMaxY[i][k] = plotBounds.right - Math.log10(seriesValues[i][k]) / Math.log10(logBase) * ln2;
						}
					}
				}
				break;
			}

			// Horizontal bars share out the plot height among categories. The value axis direction
			// decides whether categories stack from the bottom or from the top.
			layoutBars(plotBounds.height(), layout.count, layout.labelCount, model.getGapWidth(), model.getOverlap(),
					axisSpec.orientation.getDirection(), model, layout);
			return;
		}

		case 2: {
			// vertical bar
			double j2 = plotBounds.width() / labelcount;
			// Example: width 600 and 4 categories give j2 150. labelX is left + 0, 150, 300, 450,
			// 600; gridX steps by 75, and its last entry is 525.
			double ln2 = j2 / 2;
			layout.labelX = (new double[labelcount + 1]);
			layout.labelY = (new double[labelcount + 1]);

			for (int i = 0; i < labelcount + 1; i++) {
				layout.labelX[i] = plotBounds.left + groups * j2 * i;
				layout.labelY[i] = plotBounds.bottom;
			}

			layout.gridX = (new double[2 * labelcount]);
			layout.gridY = (new double[2 * labelcount]);

			for (int i = 0; i < 2 * labelcount; i++) {
				layout.gridX[i] = plotBounds.left + groups * ln2 * i;
				layout.gridY[i] = plotBounds.bottom;
			}

			// In this chart type barMinY and barMaxY hold y coordinates, because columns grow
			// vertically from the crossing line.
			switch (ScaleDirectionMap.getScaleDirectionMap()[axis.orientation.getDirection().ordinal()]) {
			case 1:
				if (logBase == null) {
					double maxValue = axis.buildAxis(model.getSeriesCollection()).getMaximum();
					double minValue = axis.buildAxis(model.getSeriesCollection()).getMinimum();
					double dif = maxValue - minValue;
					// Example: min 0, max 100, height 400 and offset 0 give shift 0, so bases sit
					// on the bottom edge and a value of 25 reaches bottom - 100.
					double shift = ((offset - minValue) / dif) * plotBounds.height();

					for (int i = 0; i < layout.labelY.length; i++) {
						layout.labelY[i] = plotBounds.bottom - shift;
					}

					for (int i = 0; i < layout.gridY.length; i++) {
						layout.gridY[i] = plotBounds.bottom - shift;
					}

					for (int i = 0; i < layout.barMinY.length; i++) {
						for (int k = 0; k < layout.barMinY[i].length; k++) {
							layout.barMinY[i][k] = plotBounds.bottom - shift;
						}
					}
					for (int i = 0; i < layout.barMaxY.length; i++) {
						for (int k = 0; k < layout.barMaxY[i].length; k++) {
							layout.barMaxY[i][k] = plotBounds.bottom - ((seriesValues[i][k] - minValue) / dif) * plotBounds.height();
						}
					}
				} else {
					// One major step in pixels; the log of the offset and of each value is scaled
					// by it, as in the horizontal case.
					double ln2l = plotBounds.height() / (values.xValues.size() - 1);

					if (offset == 0) {
						offset = 1;
					}

					double shift = Math.log10(offset) / Math.log10(logBase);

					for (int i = 0; i < layout.labelY.length; i++) {
						layout.labelY[i] = plotBounds.bottom - shift * ln2l;
					}

					for (int i = 0; i < layout.gridY.length; i++) {
						layout.gridY[i] = plotBounds.bottom - shift * ln2l;
					}

					for (int i = 0; i < layout.barMinY.length; i++) {
						for (int k = 0; k < layout.barMinY[i].length; k++) {
							layout.barMinY[i][k] = plotBounds.bottom - shift * ln2l;
						}
					}

					for (int i = 0; i < layout.barMinY.length; i++) {
						for (int k = 0; k < layout.barMinY[i].length; k++) {
							layout.barMinY[i][k] = plotBounds.bottom - shift * ln2l;
						}
					}

					for (int i = 0; i < layout.barMaxY.length; i++) {
						for (int k = 0; k < layout.barMaxY[i].length; k++) {
							layout.barMaxY[i][k] = plotBounds.bottom - Math.log10(seriesValues[i][k]) / Math.log10(logBase) * ln2l;
						}
					}
				}
				break;

			// MaxMin measures downward from the top edge, so columns hang from the top.
			case 2:
				if (logBase == null) {
					double maxValue = axis.buildAxis(model.getSeriesCollection()).getMaximum();
					double minValue = axis.buildAxis(model.getSeriesCollection()).getMinimum();
					double dif = maxValue - minValue;
					double shift = ((offset - minValue) / dif) * plotBounds.height();

					for (int i = 0; i < layout.labelY.length; i++) {
						layout.labelY[i] = plotBounds.top + shift;
					}

					for (int i = 0; i < layout.gridY.length; i++) {
						layout.gridY[i] = plotBounds.top + shift;
					}

					for (int i = 0; i < layout.barMinY.length; i++) {
						for (int k = 0; k < layout.barMinY[i].length; k++) {
							layout.barMinY[i][k] = plotBounds.top + shift;
						}
					}
					for (int i = 0; i < layout.barMaxY.length; i++) {
						for (int k = 0; k < layout.barMaxY[i].length; k++) {
							layout.barMaxY[i][k] = plotBounds.top + ((seriesValues[i][k] - minValue) / dif) * plotBounds.height();
						}
					}
				} else {
					double ln2l = plotBounds.height() / (values.xValues.size() - 1);

					if (offset == 0) {
						offset = 1;
					}

					double shift = Math.log10(offset) / Math.log10(logBase);

					for (int i = 0; i < layout.labelY.length; i++) {
						layout.labelY[i] = plotBounds.top + shift * ln2l;
					}

					for (int i = 0; i < layout.gridY.length; i++) {
						layout.gridY[i] = plotBounds.top + shift * ln2l;
					}

					for (int i = 0; i < layout.barMinY.length; i++) {
						for (int k = 0; k < layout.barMinY[i].length; k++) {
							layout.barMinY[i][k] = plotBounds.top + shift * ln2l;
						}
					}
					for (int i = 0; i < layout.barMaxY.length; i++) {
						for (int k = 0; k < layout.barMaxY[i].length; k++) {
							layout.barMaxY[i][k] = plotBounds.top + Math.log10(seriesValues[i][k]) / Math.log10(logBase) * ln2l;
						}
					}
				}
				break;
			}

			// Columns share out the plot width among categories.
			layoutBars(plotBounds.width(), layout.count, layout.labelCount, model.getGapWidth(), model.getOverlap(),
					axisSpec.orientation.getDirection(), model, layout);
			return;
		}
		}
	}

	/**
	 * Sets the bar edges along the category direction. Each category slot is spaceforseries /
	 * labelcount wide and holds a gap plus the series bars. A series bar is shifted from the
	 * previous one by ovlap column widths. Example: space 600, 3 series, 4 categories, gap 150,
	 * overlap 0 give a column of 600 / 18 = 33.3, a 150 slot and a 25 lead-in. Series 1 in
	 * category 2 then starts 25 + 33.3 + 300 = 358.3 from the edge.
	 */
	private void layoutBars(double spaceforseries, int numseries, int labelcount, int overwidth, int overlap,
			ChartOptions.ScaleDirection valueDirection, ChartDataModel model, AxisLayout layout) {
		double ovwd = overwidth / 100.0;
		double ovlap = 1 - overlap / 100.0;
		// The denominator counts columns: per category, one full column plus (series - 1)
		// overlap-reduced steps, plus the gap measured in columns. With overlap 100, ovlap is 0
		// and every series shares one position. A negative overlap spreads the series apart.
		double collumWidth = spaceforseries / ((((numseries - 1) * ovlap + 1 * 1.0) * labelcount) + (ovwd * labelcount));
		double betweenCollumw = spaceforseries / labelcount;
		// Half the gap goes before the first bar of each slot, so bars are centred in the slot.
		double startposdif = (ovwd * collumWidth) / 2.0;

		switch (ChartTypeMap.getChartTypeMap()[model.getChartType().ordinal()]) {
		case 1:
			switch (ScaleDirectionMap.getScaleDirectionMap()[valueDirection.ordinal()]) {
			case 1:
				for (int i = 0; i < numseries; i++) {
					// Series rows beyond the array, and categories beyond a row's length, are
					// skipped, so rows for null series stay empty.
					if (i >= layout.barStartX.length) {
						break;
					}
					for (int k = 0; k < labelcount; k++) {
						if (k >= layout.barStartX[i].length) {
							break;
						}
						// MinMax stacks categories upward from the bottom edge. barStartX is a
						// bar's lower edge, and barEndX lies one column width above it.
						layout.barStartX[i][k] = plotBounds.bottom - startposdif - (ovlap * collumWidth * i) - (k * betweenCollumw);
						layout.barEndX[i][k] = plotBounds.bottom - startposdif - (ovlap * collumWidth * i) - (k * betweenCollumw) - collumWidth;
					}
				}
				break;
			case 2:
				for (int i = 0; i < numseries; i++) {
					if (i >= layout.barStartX.length) {
						break;
					}
					for (int k = 0; k < labelcount; k++) {
						if (k >= layout.barStartX[i].length) {
							break;
						}
						// MaxMin stacks categories downward from the top edge, with barEndX one
						// column width below the start.
						layout.barStartX[i][k] = plotBounds.top + startposdif + (ovlap * collumWidth * i) + (k * betweenCollumw);
						layout.barEndX[i][k] = plotBounds.top + startposdif + (ovlap * collumWidth * i) + (k * betweenCollumw) + collumWidth;
					}
				}
				break;
			}
			break;
		case 2:
			switch (ScaleDirectionMap.getScaleDirectionMap()[valueDirection.ordinal()]) {
			case 1:
				for (int i = 0; i < numseries; i++) {
					if (i >= layout.barStartX.length) {
						break;
					}
					for (int k = 0; k < labelcount; k++) {
						if (k >= layout.barStartX[i].length) {
							break;
						}
						// Columns run rightward from the left edge. barStartX is a column's left
						// edge and barEndX its right edge.
						layout.barStartX[i][k] = plotBounds.left + startposdif + (ovlap * collumWidth * i) + (k * betweenCollumw);
						layout.barEndX[i][k] = plotBounds.left + startposdif + (ovlap * collumWidth * i) + (k * betweenCollumw) + collumWidth;
					}
				}
				break;
			case 2:
				for (int i = 0; i < numseries; i++) {
					if (i >= layout.barStartX.length) {
						break;
					}
					for (int k = 0; k < labelcount; k++) {
						if (k >= layout.barStartX[i].length) {
							break;
						}
						// Columns run leftward from the right edge. The width is subtracted from
						// the start, so barStartX stays the left edge and barEndX the right edge.
						layout.barStartX[i][k] = plotBounds.right - startposdif - (ovlap * collumWidth * i) - (k * betweenCollumw) - collumWidth;
						layout.barEndX[i][k] = plotBounds.right - startposdif - (ovlap * collumWidth * i) - (k * betweenCollumw);
					}
				}
				break;
			}
			break;
		}
	}

	/**
	 * Returns the width of the widest value-scale label plus 15 px of padding. Labels are
	 * formatted the way drawValueLabels formats them: whole numbers without decimals, others
	 * truncated to three places. applyTextStyle is called first, so widths use this axis's text
	 * style. The starting value is Float.MIN_VALUE, the smallest positive float, so an empty list
	 * returns just over 15.
	 */
	private float measureMaxLabelWidth(ChartDataModel model) {
		CategoryAxis axis = model.getCategoryAxis();
		AxisRange.SeriesValues series = (AxisRange.SeriesValues) axis.buildAxis(model.getSeriesCollection());
		applyTextStyle(axis.textStyle);
		List<Double> xValues = series.xValues;
		float maxLabelWidth = Float.MIN_VALUE;
		double temp;
		float tempWidth;

		for (int i = 0; i < xValues.size(); i++) {
			temp = xValues.get(i);
			// The int cast detects whole numbers: 3.0 prints as "3". Values beyond the int range
			// saturate on the cast, so 3e9 fails the test and goes down the decimal path.
			if (temp == (int) temp) {
				tempWidth = getStyle().getMetrics().measureText(String.valueOf((int) temp));
			} else {
				// new BigDecimal(double) keeps the exact binary value, and DOWN truncates it. So
				// 2.5 becomes "2.500", and 0.3, stored as 0.29999..., becomes "0.299".
				BigDecimal b = new BigDecimal(temp);
				tempWidth = getStyle().getMetrics().measureText(b.setScale(3, RoundingMode.DOWN).toString());
			}
			if (maxLabelWidth < tempWidth) {
				maxLabelWidth = tempWidth;
			}
		}

		return maxLabelWidth + 15f;
	}

	/**
	 * Top margin of the plot: 6% of the chart height, for example 30 px for a 500 px chart.
	 */
	private float getTopOffset() {
		return getChartHeight() * 0.06f;
	}

	/**
	 * Draws tick marks for the value scale. Main ticks go at layout.xValues/yValues in xTickStyle,
	 * minor ticks at tickX/tickY in yTickStyle, and the axis line goes through the first major
	 * point.
	 */
	private void drawTickMarks(ChartDataModel model, Canvas canvas, AxisLayout layout) {
		if (plotBounds == null || model.getSeries().size() == 0)
			return;

		StrokeSpec categoryAxisStroke = model.getCategoryAxis().getAxisStroke();

		// With no axis stroke, the theme's line fill for the model colour is used. With neither,
		// nothing is drawn.
		if (categoryAxisStroke == null) {
			ColorRef colorRef = model.getColor();
			if (colorRef != null) {
				ThemeColorScheme colorScheme = new ThemeColorScheme(colorRef.getThemeIndex());
				categoryAxisStroke = colorScheme.getLineFill().resolve(part.getColorScheme());
			}
		}

		if (categoryAxisStroke == null)
			return;

		Paint tickPaint = new Paint();
		applyStrokeStyle(tickPaint, categoryAxisStroke);

		// Tick lengths in pixels. A MaxMin value direction negates them, which swaps the sides
		// used by In and Out.
		float mainTickSize = 8f;
		float crossTickSize = 6f;

		switch (ScaleDirectionMap.getScaleDirectionMap()[model.getValueAxis().orientation.getDirection().ordinal()]) {
		case 1:
			break;
		case 2:
			mainTickSize = -8f;
			crossTickSize = -6f;
			break;
		}

		switch (ChartTypeMap.getChartTypeMap()[model.getChartType().ordinal()]) {
		case 1:
			// horizontal bar
			switch (TickPlacementMap.getTickPlacementMap()[layout.xTickStyle.ordinal()]) {
			case 1:
				break;

			case 2:
				for (int i = 0; i < layout.yValues.length; i++) {
					// Points outside the plot's horizontal range get no tick. xValues and yValues
					// have the same length, because computeTickValues sizes both from one list.
					if (((float) layout.xValues[i]) <= plotBounds.right && ((float) layout.xValues[i]) >= plotBounds.left) {
						canvas.drawPath(createLinePath(layout.xValues[i], layout.yValues[i] - mainTickSize, layout.xValues[i], layout.yValues[i] + mainTickSize),
								tickPaint);
					}
				}
				break;

			case 3:
				for (int i = 0; i < layout.yValues.length; i++) {
					if (((float) layout.xValues[i]) <= plotBounds.right && ((float) layout.xValues[i]) >= plotBounds.left) {
						canvas.drawPath(createLinePath(layout.xValues[i], layout.yValues[i], layout.xValues[i], layout.yValues[i] - mainTickSize),
								tickPaint);
					}
				}
				break;

			case 4:
				for (int i = 0; i < layout.yValues.length; i++) {
					if (((float) layout.xValues[i]) <= plotBounds.right && ((float) layout.xValues[i]) >= plotBounds.left) {
						canvas.drawPath(createLinePath(layout.xValues[i], layout.yValues[i], layout.xValues[i], layout.yValues[i] + mainTickSize),
								tickPaint);
					}
				}
				break;
			}

			switch (TickPlacementMap.getTickPlacementMap()[layout.yTickStyle.ordinal()]) {
			case 1:
				break;

			case 2:
				for (int i = 0; i < layout.tickY.length; i++) {
					if (((float) layout.tickX[i]) <= plotBounds.right && ((float) layout.tickX[i]) >= plotBounds.left) {
						canvas.drawPath(createLinePath(layout.tickX[i], layout.tickY[i] - crossTickSize, layout.tickX[i], layout.tickY[i] + crossTickSize),
								tickPaint);
					}
				}
				break;

			case 3:
				for (int i = 0; i < layout.tickY.length; i++) {
					if (((float) layout.tickX[i]) <= plotBounds.right && ((float) layout.tickX[i]) >= plotBounds.left) {
						canvas.drawPath(createLinePath(layout.tickX[i], layout.tickY[i], layout.tickX[i], layout.tickY[i] - crossTickSize),
								tickPaint);
					}
				}
				break;

			case 4:
				for (int i = 0; i < layout.tickY.length; i++) {
					if (((float) layout.tickX[i]) <= plotBounds.right && ((float) layout.tickX[i]) >= plotBounds.left) {
						canvas.drawPath(createLinePath(layout.tickX[i], layout.tickY[i], layout.tickX[i], layout.tickY[i] + crossTickSize),
								tickPaint);
					}
				}
				break;
			}
			// Horizontal axis line across the plot, at the row where computeTickValues placed the
			// scale. It reads index 0, so it needs at least one major value.
			canvas.drawPath(createLinePath(plotBounds.left, (float) layout.yValues[0], plotBounds.right, (float) layout.yValues[0]), tickPaint);
			break;

		case 2:
			// vertical bar
			switch (TickPlacementMap.getTickPlacementMap()[layout.xTickStyle.ordinal()]) {
			case 1:
				break;

			case 2:
				for (int i = 0; i < layout.xValues.length; i++) {
					if (((float) layout.yValues[i]) <= plotBounds.bottom && ((float) layout.yValues[i]) >= plotBounds.top) {
						canvas.drawPath(createLinePath(layout.xValues[i] - mainTickSize, layout.yValues[i], layout.xValues[i] + mainTickSize, layout.yValues[i]),
								tickPaint);
					}
				}
				break;

			case 3:
				for (int i = 0; i < layout.xValues.length; i++) {
					if (((float) layout.yValues[i]) <= plotBounds.bottom && ((float) layout.yValues[i]) >= plotBounds.top) {
						canvas.drawPath(createLinePath(layout.xValues[i], layout.yValues[i], layout.xValues[i] + mainTickSize, layout.yValues[i]),
								tickPaint);
					}
				}
				break;

			case 4:
				for (int i = 0; i < layout.xValues.length; i++) {
					if (((float) layout.yValues[i]) <= plotBounds.bottom && ((float) layout.yValues[i]) >= plotBounds.top) {
						canvas.drawPath(createLinePath(layout.xValues[i] - mainTickSize, layout.yValues[i], layout.xValues[i], layout.yValues[i]),
								tickPaint);
					}
				}
				break;
			}

			switch (TickPlacementMap.getTickPlacementMap()[layout.yTickStyle.ordinal()]) {
			case 1:
				break;

			case 2:
				for (int i = 0; i < layout.tickX.length; i++) {
					if (((float) layout.tickY[i]) <= plotBounds.bottom && ((float) layout.tickY[i]) >= plotBounds.top) {
						canvas.drawPath(createLinePath(layout.tickX[i] - crossTickSize, layout.tickY[i], layout.tickX[i] + crossTickSize, layout.tickY[i]),
								tickPaint);
					}
				}
				break;

			case 3:
				for (int i = 0; i < layout.tickX.length; i++) {
					if (((float) layout.tickY[i]) <= plotBounds.bottom && ((float) layout.tickY[i]) >= plotBounds.top) {
						canvas.drawPath(createLinePath(layout.tickX[i], layout.tickY[i], layout.tickX[i] + crossTickSize, layout.tickY[i]),
								tickPaint);
					}
				}
				break;

			case 4:
				for (int i = 0; i < layout.tickX.length; i++) {
					if (((float) layout.tickY[i]) <= plotBounds.bottom && ((float) layout.tickY[i]) >= plotBounds.top) {
						canvas.drawPath(createLinePath(layout.tickX[i] - crossTickSize, layout.tickY[i], layout.tickX[i], layout.tickY[i]),
								tickPaint);
					}
				}
				break;
			}
			// Vertical axis line at the column where the scale was placed, from bottom to top of
			// the plot.
			canvas.drawPath(createLinePath((float) layout.xValues[0], plotBounds.bottom, (float) layout.xValues[0], plotBounds.top), tickPaint);
			break;
		}
	}

	/**
	 * Draws tick marks for the category direction. Boundary ticks go at labelX/labelY in
	 * labelStyleX with length 8, and half-step ticks at gridX/gridY in labelStyleY with length 6.
	 * Then a line is drawn through the crossing point. Lengths flip with the getCategoryAxis()
	 * direction, and no ticks are filtered against the plot bounds.
	 */
	private void drawTickMarksAlt(ChartDataModel model, Canvas canvas, AxisLayout layout) {
		if (plotBounds == null || model.getCategories().size() == 0)
			return;

		// Same stroke fallback as drawTickMarks, starting from the value axis's own stroke.
		StrokeSpec valueAxisStroke = model.getValueAxis().getAxisStroke();

		if (valueAxisStroke == null) {
			ColorRef colorRef = model.getColor();
			if (colorRef != null) {
				ThemeColorScheme colorScheme = new ThemeColorScheme(colorRef.getThemeIndex());
				valueAxisStroke = colorScheme.getLineFill().resolve(part.getColorScheme());
			}
		}

		if (valueAxisStroke == null)
			return;

		Paint tickPaint = new Paint();
		applyStrokeStyle(tickPaint, valueAxisStroke);

		float mainTickSize = 8;
		float crossTickSize = 6;

		switch (ScaleDirectionMap.getScaleDirectionMap()[model.getCategoryAxis().orientation.getDirection().ordinal()]) {
		case 1:
			break;
		case 2:
			mainTickSize *= -1.0;
			crossTickSize *= -1.0;
			break;
		default:
			break;
		}

		switch (ChartTypeMap.getChartTypeMap()[model.getChartType().ordinal()]) {
		case 1:
			// horizontal bar
			switch (TickPlacementMap.getTickPlacementMap()[layout.labelStyleX.ordinal()]) {
			case 1:
				break;

			case 2:
				for (int i = 0; i < layout.labelY.length; i++) {
					canvas.drawLine((float) layout.labelX[i] - mainTickSize, (float) layout.labelY[i], (float) layout.labelX[i] + mainTickSize, (float) layout.labelY[i], tickPaint);
				}
				break;

			case 3:
				for (int i = 0; i < layout.labelX.length; i++) {
					canvas.drawLine((float) layout.labelX[i], (float) layout.labelY[i], (float) layout.labelX[i] + mainTickSize, (float) layout.labelY[i], tickPaint);
				}
				break;

			case 4:
				for (int i = 0; i < layout.labelX.length; i++) {
					canvas.drawLine((float) layout.labelX[i], (float) layout.labelY[i], (float) layout.labelX[i] - mainTickSize, (float) layout.labelY[i], tickPaint);
				}
				break;
			}

			switch (TickPlacementMap.getTickPlacementMap()[layout.labelStyleY.ordinal()]) {
			case 1:
				break;

			case 2:
				for (int i = 0; i < layout.gridY.length; i++) {
					canvas.drawLine((float) layout.gridX[i] - crossTickSize, (float) layout.gridY[i], (float) layout.gridX[i] + crossTickSize, (float) layout.gridY[i], tickPaint);
				}
				break;

			case 3:
				for (int i = 0; i < layout.gridX.length; i++) {
					canvas.drawLine((float) layout.gridX[i], (float) layout.gridY[i], (float) layout.gridX[i] + crossTickSize, (float) layout.gridY[i], tickPaint);
				}
				break;

			case 4:
				for (int i = 0; i < layout.gridX.length; i++) {
					canvas.drawLine((float) layout.gridX[i], (float) layout.gridY[i], (float) layout.gridX[i] - crossTickSize, (float) layout.gridY[i], tickPaint);
				}
				break;
			}

			// After computeLabelPositions every labelX holds the same crossing x, so index 0
			// stands for the whole vertical line.
			canvas.drawPath(createLinePath((float) layout.labelX[0], plotBounds.top, (float) layout.labelX[0], plotBounds.bottom), tickPaint);
			break;

		case 2:
			// vertical bar
			switch (TickPlacementMap.getTickPlacementMap()[layout.labelStyleX.ordinal()]) {
			case 1:
				break;

			case 2:
				for (int i = 0; i < layout.labelY.length; i++) {
					canvas.drawLine((float) layout.labelX[i], (float) layout.labelY[i] - mainTickSize, (float) layout.labelX[i], (float) (layout.labelY[i] + mainTickSize), tickPaint);
				}
				break;

			case 3:
				for (int i = 0; i < layout.labelY.length; i++) {
					canvas.drawLine((float) layout.labelX[i], (float) layout.labelY[i], (float) layout.labelX[i], (float) (layout.labelY[i] - mainTickSize), tickPaint);
				}
				break;

			case 4:
				for (int i = 0; i < layout.labelY.length; i++) {
					canvas.drawLine((float) layout.labelX[i], (float) layout.labelY[i], (float) layout.labelX[i], (float) (layout.labelY[i] + mainTickSize), tickPaint);
				}
				break;
			}

			switch (TickPlacementMap.getTickPlacementMap()[layout.labelStyleY.ordinal()]) {
			case 1:
				break;

			case 2:
				for (int i = 0; i < layout.gridY.length; i++) {
					canvas.drawLine((float) layout.gridX[i], (float) layout.gridY[i] - crossTickSize, (float) layout.gridX[i], (float) (layout.gridY[i] + crossTickSize), tickPaint);
				}
				break;

			case 3:
				for (int i = 0; i < layout.gridY.length; i++) {
					canvas.drawLine((float) layout.gridX[i], (float) layout.gridY[i], (float) layout.gridX[i], (float) (layout.gridY[i] - crossTickSize), tickPaint);
				}
				break;

			case 4:
				for (int i = 0; i < layout.gridY.length; i++) {
					canvas.drawLine((float) layout.gridX[i], (float) layout.gridY[i], (float) layout.gridX[i], (float) (layout.gridY[i] + crossTickSize), tickPaint);
				}
				break;
			}

			// Every labelY holds the crossing y, so this horizontal line marks where columns
			// start.
			canvas.drawPath(createLinePath(plotBounds.left, (float) layout.labelY[0], plotBounds.right, (float) layout.labelY[0]), tickPaint);
			break;
		}
	}

	/**
	 * Draws major value gridlines across the whole plot: vertical lines at layout.xValues for
	 * horizontal bars, horizontal lines at layout.yValues for columns. The axis's own line stroke
	 * is used only when lineStyle is not DEFAULT. Otherwise the theme's effect fill is used, and
	 * with no stroke at all nothing is drawn. The paint is stored in layout.axisPaint and replaced
	 * on every call.
	 */
	private void drawGridX(ChartDataModel model, Canvas canvas, AxisLayout layout) {
		if (plotBounds == null)
			return;

		boolean hasLine = model.getCategoryAxis().hasLine();
		if (!hasLine) {
			return;
		}

		boolean stylePresent = !model.getCategoryAxis().lineStyle.equals(SpecialValue.DEFAULT);
		StrokeSpec categoryAxisStroke = null;

		if (stylePresent) {
			categoryAxisStroke = model.getCategoryAxis().getLineStroke();
		}

		if (categoryAxisStroke == null) {
			ColorRef colorRef = model.getColor();
			if (colorRef != null) {
				ThemeColorScheme colorScheme = new ThemeColorScheme(colorRef.getThemeIndex());
				categoryAxisStroke = colorScheme.getEffectFill().resolve(part.getColorScheme());
			}
		}

		if (categoryAxisStroke != null) {
			layout.axisPaint = new Paint();
			applyStrokeStyle(layout.axisPaint, categoryAxisStroke);

			switch (ChartTypeMap.getChartTypeMap()[model.getChartType().ordinal()]) {
			case 1:
				// horizontal bar
				for (int i = 0; i < layout.xValues.length; i++) {
					canvas.drawPath(createLinePath((float) layout.xValues[i], plotBounds.top, (float) layout.xValues[i], plotBounds.bottom),
							layout.axisPaint);
				}
				break;

			case 2:
				// vertical bar
				for (int i = 0; i < layout.yValues.length; i++) {
					canvas.drawPath(createLinePath(plotBounds.left, (float) layout.yValues[i], plotBounds.right, (float) layout.yValues[i]),
							layout.axisPaint);
				}
				break;
			}
		}
	}

	/**
	 * Draws minor gridlines at tickX (horizontal bars) or tickY (columns) across the plot. The
	 * grid stroke is used when gridStyle is not DEFAULT, otherwise the theme's text fill. logBase
	 * is read again from a freshly built axis to choose the skip rule.
	 */
	private void drawMinorGridX(ChartDataModel model, Canvas canvas, AxisLayout layout) {
		if (plotBounds == null)
			return;

		boolean hasGrid = model.getCategoryAxis().hasGrid();
		if (!hasGrid) {
			return;
		}

		boolean stylePresent = !model.getCategoryAxis().gridStyle.equals(SpecialValue.DEFAULT);
		StrokeSpec gridXStroke = null;

		if (stylePresent) {
			gridXStroke = model.getCategoryAxis().getGridStroke();
		}

		if (gridXStroke == null) {
			ColorRef colorRef = model.getColor();
			if (colorRef != null) {
				ThemeColorScheme colorScheme = new ThemeColorScheme(colorRef.getThemeIndex());
				gridXStroke = colorScheme.getTextFill().resolve(part.getColorScheme());
			}
		}

		if (gridXStroke != null) {
			AxisRange.SeriesValues values = (AxisRange.SeriesValues) model.getCategoryAxis().buildAxis(model.getSeriesCollection());
			Double logBase = values.logBase;

			layout.minorGridPaint = new Paint();

			applyStrokeStyle(layout.minorGridPaint, gridXStroke);

			switch (ChartTypeMap.getChartTypeMap()[model.getChartType().ordinal()]) {
			case 1:
				// horizontal bar; on a linear axis every fifth line is left out
				for (int i = 0; i < layout.tickX.length; i++) {
					// Index 0 counts as a multiple of five, so on a linear axis entries 0, 5, 10
					// and so on get no line: 11 entries draw 9 lines. A log axis draws every
					// entry.
					if (logBase != null || i % 5 != 0) {
						canvas.drawPath(createLinePath((float) layout.tickX[i], plotBounds.top, (float) layout.tickX[i], plotBounds.bottom), layout.minorGridPaint);
					}
				}
				break;

			case 2:
				// vertical bar
				for (int i = 0; i < layout.tickY.length; i++) {
					if (logBase != null || i % 5 != 0) {
						canvas.drawPath(createLinePath(plotBounds.left, (float) layout.tickY[i], plotBounds.right, (float) layout.tickY[i]), layout.minorGridPaint);
					}
				}
				break;
			}
		}
	}

	/**
	 * Draws a gridline at every category boundary: horizontal lines at labelY for bars, vertical
	 * lines at labelX for columns, which is categories + 1 lines. Stroke choice follows the same
	 * DEFAULT check and effect-fill fallback as drawGridX.
	 */
	private void drawGridY(ChartDataModel model, Canvas canvas, AxisLayout layout) {
		if (plotBounds == null)
			return;

		boolean hasLine = model.getValueAxis().hasLine();

		if (!hasLine) {
			return;
		}

		boolean stylePresent = !model.getValueAxis().lineStyle.equals(SpecialValue.DEFAULT);
		StrokeSpec valueAxisStroke = null;

		if (stylePresent) {
			valueAxisStroke = model.getValueAxis().getLineStroke();
		}

		if (valueAxisStroke == null) {
			ColorRef colorRef = model.getColor();
			if (colorRef != null) {
				ThemeColorScheme colorScheme = new ThemeColorScheme(colorRef.getThemeIndex());
				valueAxisStroke = colorScheme.getEffectFill().resolve(part.getColorScheme());
			}
		}

		if (valueAxisStroke != null) {
			layout.gridPaint = new Paint();
			applyStrokeStyle(layout.gridPaint, valueAxisStroke);

			switch (ChartTypeMap.getChartTypeMap()[model.getChartType().ordinal()]) {
			case 1:
				// horizontal bar
				for (int i = 0; i < layout.labelY.length; i++) {
					canvas.drawPath(createLinePath(plotBounds.left, (float) layout.labelY[i], plotBounds.right, (float) layout.labelY[i]), layout.gridPaint);
				}
				break;

			case 2:
				// vertical bar
				for (int i = 0; i < layout.labelX.length; i++) {
					canvas.drawPath(createLinePath((float) layout.labelX[i], plotBounds.bottom, (float) layout.labelX[i], plotBounds.top), layout.gridPaint);
				}
				break;
			}
		}
	}

	/**
	 * Draws lines at the half-step positions, 2 x categories of them, from gridY for bars or gridX
	 * for columns. The stroke is the value axis grid stroke, or the theme's text fill when
	 * gridStyle is DEFAULT.
	 */
	private void drawMinorGridY(ChartDataModel model, Canvas canvas, AxisLayout layout) {
		if (plotBounds == null)
			return;

		boolean hasGrid = model.getValueAxis().hasGrid();

		if (!hasGrid) {
			return;
		}

		boolean stylePresent = !model.getValueAxis().gridStyle.equals(SpecialValue.DEFAULT);
		StrokeSpec valueAxisStroke = null;

		if (stylePresent) {
			valueAxisStroke = model.getValueAxis().getGridStroke();
		}

		if (valueAxisStroke == null) {
			ColorRef colorRef = model.getColor();
			if (colorRef != null) {
				ThemeColorScheme colorScheme = new ThemeColorScheme(colorRef.getThemeIndex());
				valueAxisStroke = colorScheme.getTextFill().resolve(part.getColorScheme());
			}
		}

		if (valueAxisStroke != null) {
			layout.secondaryGridPaint = new Paint();
			applyStrokeStyle(layout.secondaryGridPaint, valueAxisStroke);

			switch (ChartTypeMap.getChartTypeMap()[model.getChartType().ordinal()]) {
			case 1:
				// horizontal bar
				for (int i = 0; i < layout.gridY.length; i++) {
					canvas.drawPath(createLinePath(plotBounds.left, (float) layout.gridY[i], plotBounds.right, (float) layout.gridY[i]), layout.secondaryGridPaint);
				}
				break;

			case 2:
				// vertical bar
				for (int i = 0; i < layout.gridX.length; i++) {
					canvas.drawPath(createLinePath((float) layout.gridX[i], plotBounds.bottom, (float) layout.gridX[i], plotBounds.top), layout.secondaryGridPaint);
				}
				break;
			}
		}
	}

	/**
	 * Builds a fill and a border paint for each series entry, then draws one rectangle per series
	 * and category from the bar arrays. Fill comes from the entry's lineSpec, or else the theme's
	 * line colour for its index. Border comes from the entry's stroke, or else the theme's fill
	 * colour. A series with neither gets a null paint, and that layer is skipped for its bars.
	 */
	private void drawSeries(ChartDataModel model, Canvas canvas, AxisLayout layout) {
		if (plotBounds == null)
			return;

		Paint[] border = new Paint[layout.count];
		Paint[] fill = new Paint[layout.count];
		ColorRef colorRef = model.getColor();
		ColorSource colorScheme = null;

		if (colorRef != null) {
			colorScheme = new ThemeColorScheme(colorRef.getThemeIndex());
		}

		SeriesCollection series = model.getSeriesCollection();
		int count = series.getSeriesCount();

		List<SeriesItem> list = series.items;
		for (int i = 0; i < list.size(); i++) {
			SeriesEntry entry = (SeriesEntry) list.get(i);
			// entry.index picks the theme colour slot, while the paint arrays are indexed by
			// position in the items list.
			int seriesIndex = entry.index;
			LineSpec fillSpec = entry.lineSpec;

			if (fillSpec != null) {
				fill[i] = new Paint();
				PaintApplier paintApplier = new PaintApplier();
				DrawingContext ds = getFillStyle();
				paintApplier.apply(fill[i], fillSpec, ds,
						plotBounds.width(), plotBounds.height(), part.document, getStyle());
			} else if (colorScheme != null) {
				fill[i] = new Paint();
				PaintApplier paintApplier = new PaintApplier();
				DrawingContext ds = getFillStyle();
				paintApplier.apply(fill[i], colorScheme.getLineColor(seriesIndex, count), part.getColorScheme(), ds,
						plotBounds.width(), plotBounds.height(), part.document, getStyle());
			}

			StrokeSpec stroke = entry.getStroke();
			if (stroke == null && colorScheme != null) {
				stroke = colorScheme.getFillColor(seriesIndex, count).resolve(part.getColorScheme());
			}

			if (stroke != null) {
				border[i] = new Paint();
				applyStrokeStyle(border[i], stroke);
			}
		}

		switch (ChartTypeMap.getChartTypeMap()[model.getChartType().ordinal()]) {
		// A horizontal bar spans x from its base (barMinY) to its value end (barMaxY), and y
		// between barStartX and barEndX.
		case 1:
			// horizontal bar
			for (int i = 0; i < layout.count; i++) {
				if (i >= layout.barStartX.length) {
					break;
				}

				for (int k = 0; k < layout.labelCount; k++) {
					if (k >= layout.barStartX[i].length) {
						break;
					}
					// Fill is drawn before border, so the outline sits on top of the fill.
					if (fill[i] != null) {
						canvas.drawPath(createRectPath(layout.barMinY[i][k], layout.barStartX[i][k], layout.barMaxY[i][k], (float) layout.barEndX[i][k]), fill[i]);
					}
					if (border[i] != null) {
						canvas.drawPath(createRectPath(layout.barMinY[i][k], layout.barStartX[i][k], layout.barMaxY[i][k], (float) layout.barEndX[i][k]), border[i]);
					}
				}
			}
			break;

		case 2:
			// vertical bar
			for (int i = 0; i < layout.count; i++) {
				if (i >= layout.barStartX.length) {
					break;
				}
				for (int k = 0; k < layout.labelCount; k++) {
					if (k >= layout.barStartX[i].length) {
						break;
					}
					// Both ends of a column are clipped to the plot. This writes into the layout, so the
					// clipped values persist until the next layout pass. Horizontal bars are not clipped.
					if (layout.barMinY[i][k] < plotBounds.top) {
						layout.barMinY[i][k] = plotBounds.top;
					}
					if (layout.barMinY[i][k] > plotBounds.bottom) {
						layout.barMinY[i][k] = plotBounds.bottom;
					}
					if (layout.barMaxY[i][k] < plotBounds.top) {
						layout.barMaxY[i][k] = plotBounds.top;
					}
					if (layout.barMaxY[i][k] > plotBounds.bottom) {
						layout.barMaxY[i][k] = plotBounds.bottom;
					}

					if (fill[i] != null) {
						canvas.drawPath(createRectPath(layout.barStartX[i][k], layout.barMinY[i][k], layout.barEndX[i][k], layout.barMaxY[i][k]), fill[i]);
					}

					if (border[i] != null) {
						canvas.drawPath(createRectPath(layout.barStartX[i][k], layout.barMinY[i][k], layout.barEndX[i][k], layout.barMaxY[i][k]), border[i]);
					}
				}
			}
			break;
		}
	}

	/**
	 * Writes the value-scale numbers at the major points, formatted as in measureMaxLabelWidth but
	 * built from the double's shortest decimal string, so 0.3 prints as "0.300". factor is -1 for
	 * a MaxMin value axis and moves the text to the other side of the axis.
	 */
	private void drawValueLabels(ChartDataModel model, Canvas canvas, AxisLayout layout) {
		if (plotBounds == null || model.getCategoryAxis() == null)
			return;

		applyTextStyle(model.getCategoryAxis().textStyle);

		CategoryAxis axis = model.getCategoryAxis();
		int factor;

		switch (ScaleDirectionMap.getScaleDirectionMap()[model.getValueAxis().orientation.getDirection().ordinal()]) {
		case 1:
			factor = 1;
			break;
		case 2:
			factor = -1;
			break;
		default:
			factor = 1;
			break;
		}

		List<Double> xValues = ((AxisRange.SeriesValues) axis.buildAxis(model.getSeriesCollection())).xValues;

		float xOffset = factor * 10;
		float fontHeight;

		switch (ChartTypeMap.getChartTypeMap()[model.getChartType().ordinal()]) {
		case 1:
			// horizontal bar
			for (int i = 0; i < xValues.size(); i++) {
				double doubletext = xValues.get(i);

				if (doubletext == (int) doubletext) {
					float textWidth = getStyle().getMetrics().measureText(String.valueOf((int) doubletext));
					fontHeight = getStyle().getMetrics().getLineHeight();

					// Centred on the point and placed below the row. Example: a 16 px line and
					// factor 1 give y = row + 4 + 10 = row + 14.
					canvas.drawText(String.valueOf((int) doubletext), (float) (layout.xValues[i] - textWidth / 2.0f),
							((float) layout.yValues[i]) + fontHeight * factor / 4.0f + xOffset, getStyle().getMetrics().getBaseline());
				} else {
					BigDecimal b = new BigDecimal(String.valueOf(doubletext));
					float textWidth = getStyle().getMetrics().measureText(b.setScale(3, RoundingMode.DOWN).toString());
					fontHeight = getStyle().getMetrics().getLineHeight();
					canvas.drawText(b.setScale(3, RoundingMode.DOWN).toString(), (float) (layout.xValues[i] - textWidth / 2.0f),
							((float) layout.yValues[i]) + fontHeight * factor / 4.0f + xOffset, getStyle().getMetrics().getBaseline());
				}
			}
			break;

		case 2:
			// vertical bar
			for (int i = 0; i < xValues.size(); i++) {
				double doubletext = xValues.get(i);
				if (doubletext == (int) doubletext) {
					float textWidth = getStyle().getMetrics().measureText(String.valueOf((int) doubletext));
					fontHeight = getStyle().getMetrics().getLineHeight();

					// Placed left of the scale with its right end 10 px from it. With factor -1
					// the text starts width + 10 to the right instead. Adding a quarter line
					// height lowers the baseline toward the tick.
					canvas.drawText(String.valueOf((int) doubletext), (float) (layout.xValues[i] - textWidth * factor - xOffset),
							((float) layout.yValues[i]) + fontHeight / 4.0f, getStyle().getMetrics().getBaseline());
				} else {
					BigDecimal b = new BigDecimal(String.valueOf(doubletext));
					float textWidth = getStyle().getMetrics().measureText(b.setScale(3, RoundingMode.DOWN).toString());
					fontHeight = getStyle().getMetrics().getLineHeight();
					canvas.drawText(String.valueOf(b.setScale(3, RoundingMode.DOWN).toString()), (float) (layout.xValues[i] - textWidth * factor - xOffset),
							((float) layout.yValues[i]) + fontHeight / 4.0f, getStyle().getMetrics().getBaseline());
				}
			}
			break;
		}
	}

	/**
	 * Writes the category names, one per category slot, with the value axis text style. factor
	 * comes from the getCategoryAxis() direction and decides the side of the crossing line. A
	 * MaxMin value direction reverses which slot each name uses, matching the reversed bar order.
	 */
	private void drawCategoryLabels(ChartDataModel model, Canvas canvas, AxisLayout layout) {
		if (plotBounds == null || model.getValueAxis() == null)
			return;

		applyTextStyle(model.getValueAxis().textStyle);

		String[] labels = model.getSeriesCollection().getCategoryLabels();

		int factor;
		float xOffset;

		switch (ScaleDirectionMap.getScaleDirectionMap()[model.getCategoryAxis().orientation.getDirection().ordinal()]) {
		case 1:
			factor = 1;
			break;
		case 2:
			factor = -1;
			break;
		default:
			factor = 1;
			break;
		}
		xOffset = factor * 10;

		switch (ChartTypeMap.getChartTypeMap()[model.getChartType().ordinal()]) {
		case 1: {
			// horizontal bar
			double ln = (plotBounds.bottom - plotBounds.top) / labels.length;
			double divw;
			switch (ScaleDirectionMap.getScaleDirectionMap()[model.getValueAxis().orientation.getDirection().ordinal()]) {
			case 1:
				for (int i = 0; i < labels.length; i++) {
					float textWidth = getStyle().getMetrics().measureText(labels[i]);
					divw = (ln - getStyle().getMetrics().getLineHeight()) / 2.0;
					canvas.drawText(labels[i], (float) (layout.labelX[i] - textWidth * factor - xOffset), (float) (layout.labelY[i] - divw), getStyle().getMetrics().getBaseline());
				}
				break;
			case 2:
				for (int i = 0; i < labels.length; i++) {
					float textWidth = getStyle().getMetrics().measureText(labels[i]);
					divw = (ln - getStyle().getMetrics().getLineHeight()) / 2.0;
					// Name 0 takes the topmost slot, labelY[n - 1], so names run top-down like
					// MaxMin bars.
					canvas.drawText(labels[i], (float) (layout.labelX[i] - textWidth * factor - xOffset), (float) (layout.labelY[labels.length - i - 1] - divw), getStyle().getMetrics().getBaseline());
				}
				break;
			}
			break;
		}

		case 2: {
			// vertical bar
			double ln2 = (plotBounds.right - plotBounds.left) / labels.length;
			switch (ScaleDirectionMap.getScaleDirectionMap()[model.getValueAxis().orientation.getDirection().ordinal()]) {
			case 1:
				for (int i = 0; i < labels.length; i++) {
					float textWidth = getStyle().getMetrics().measureText(labels[i]);
					float textHeight = getStyle().getMetrics().getLineHeight();
					// Centred in its slot and one line height below the crossing row for factor 1.
					// Example: slot 150 and text 50 put the text 50 px in from the boundary.
					canvas.drawText(labels[i], (float) (layout.labelX[i] + (ln2 - textWidth) / 2.0), (float) layout.labelY[i] + textHeight * factor, getStyle().getMetrics().getBaseline());
				}
				break;
			case 2:
				for (int i = 0; i < labels.length; i++) {
					float textWidth = getStyle().getMetrics().measureText(labels[i]);
					float textHeight = getStyle().getMetrics().getLineHeight();
					canvas.drawText(labels[i], (float) (layout.labelX[labels.length - i - 1] + (ln2 - textWidth) / 2.0), (float) layout.labelY[i] + textHeight * factor, getStyle().getMetrics().getBaseline());
				}
				break;
			}
			break;
		}
		}
	}

	/**
	 * Closed axis-aligned rectangle through two opposite corners, traced in either corner order.
	 * Example: (10, 50, 30, 20) visits (10,50), (30,50), (30,20), (10,20).
	 */
	private static Path createRectPath(double minleftX, double minleftY, double maxrightX, double maxrightY) {
		Path p = new Path();
		p.moveTo((float) minleftX, (float) minleftY);
		p.lineTo((float) maxrightX, (float) minleftY);

		p.lineTo((float) maxrightX, (float) maxrightY);

		p.lineTo((float) minleftX, (float) maxrightY);
		p.close();
		return p;
	}

	/**
	 * Per-axis geometry written by computeTickValues, computeLabelPositions and layoutBars, and
	 * read by the draw methods. Draw methods also store their paints here, and drawSeries clips
	 * column ends in place. It is an inner class, so each instance belongs to a renderer.
	 */
	public final class AxisLayout {
		int count; // series count
		int labelCount; // category count
		/**
		 * Major value-scale points. Both arrays have the same length; one coordinate steps along
		 * the scale and the other stays on the crossing row or column.
		 */
		double[] xValues;
		double[] yValues;
		/**
		 * Minor value-scale points, laid out like xValues/yValues but one per minor entry.
		 */
		double[] tickX;
		double[] tickY;
		/**
		 * Category boundaries, categories + 1 of them, all moved onto the crossing line.
		 */
		double[] labelX;
		double[] labelY;
		/**
		 * Half-step positions between boundaries, 2 x categories of them.
		 */
		double[] gridX;
		double[] gridY;

		/**
		 * Bar arrays are indexed [series][category]; rows for series without values are empty.
		 */
		double[][] barStartX;
		/**
		 * Base of each bar, where the value crossing lies: an x coordinate for horizontal bars and
		 * a y coordinate for columns.
		 */
		double[][] barMinY;
		/**
		 * Opposite bar edge along the category direction, one column width from barStartX.
		 */
		double[][] barEndX;
		/**
		 * Data end of each bar in the same axis as barMinY.
		 */
		double[][] barMaxY;

		/**
		 * Set by the grid draw methods whenever they find a stroke, and replaced on each call.
		 */
		Paint axisPaint;
		Paint minorGridPaint;
		Paint gridPaint;
		Paint secondaryGridPaint;

		/**
		 * Cross until the axis supplies a placement.
		 */
		ChartOptions.TickPlacement xTickStyle = ChartOptions.TickPlacement.Cross;
		ChartOptions.TickPlacement yTickStyle = ChartOptions.TickPlacement.Cross;

		ChartOptions.TickPlacement labelStyleX = ChartOptions.TickPlacement.Cross;
		ChartOptions.TickPlacement labelStyleY = ChartOptions.TickPlacement.Cross;
	}

	/**
	 * Maps AxisAnchor ordinals to switch cases: Edge 1, Factor 2. Any other anchor maps to 0,
	 * which matches no case.
	 */
	private static final class PositionMap {

		/**
		 * Built on first use and cached. The static field is set without synchronization, so
		 * concurrent first calls may each build an equal array, and either may end up stored.
		 */
		private static int[] positionMap;

		private static int[] getPositionMap() {
			if (positionMap != null) {
				return positionMap;
			}
			int[] map = new int[AxisAnchor.values().length];

			try {
				// Each assignment is guarded, so an enum constant absent at run time leaves its
				// slot at 0 instead of failing.
				map[AxisAnchor.Edge.ordinal()] = 1;
			} catch (NoSuchFieldError err) {
			}

			try {
				map[AxisAnchor.Factor.ordinal()] = 2;
			} catch (NoSuchFieldError err) {
			}
			return positionMap = map;
		}
	}

	/**
	 * Maps AxisSide ordinals to cases: Bottom 1, TopRight 2, Left 3, Right 4, Top 5. Any unlisted
	 * side maps to 0.
	 */
	private static final class AxisSideMap {

		private static int[] axisSideMap;

		private static int[] getAxisSideMap() {
			if (axisSideMap != null) {
				return axisSideMap;
			}
			int[] map = new int[AxisSide.values().length];

			try {
				map[AxisSide.Bottom.ordinal()] = 1;
			} catch (NoSuchFieldError err) {
			}
			try {
				map[AxisSide.Left.ordinal()] = 3;
			} catch (NoSuchFieldError err) {
			}
			try {
				map[AxisSide.Right.ordinal()] = 4;
			} catch (NoSuchFieldError err) {
			}
			try {
				map[AxisSide.Top.ordinal()] = 5;
			} catch (NoSuchFieldError err) {
			}
			try {
				map[AxisSide.TopRight.ordinal()] = 2;
			} catch (NoSuchFieldError err) {
			}

			return axisSideMap = map;
		}
	}

	/**
	 * Maps ScaleDirection ordinals: MinMax 1, MaxMin 2. An unmapped direction takes no case, or
	 * the default branch where a switch has one.
	 */
	private static final class ScaleDirectionMap {

		private static int[] scaleDirectionMap;

		private static int[] getScaleDirectionMap() {
			if (scaleDirectionMap != null) {
				return scaleDirectionMap;
			}

			int[] map = new int[ChartOptions.ScaleDirection.values().length];

			try {
				map[ChartOptions.ScaleDirection.MaxMin.ordinal()] = 2;
			} catch (NoSuchFieldError err) {
			}

			try {
				map[ChartOptions.ScaleDirection.MinMax.ordinal()] = 1;
			} catch (NoSuchFieldError err) {
			}

			return scaleDirectionMap = map;
		}
	}

	/**
	 * Maps ChartType ordinals: Bar 1 (horizontal bars), Column 2 (vertical bars). Other types get
	 * 0, so no geometry or bars are produced for them.
	 */
	private static final class ChartTypeMap {

		private static int[] chartTypeMap;

		private static int[] getChartTypeMap() {
			if (chartTypeMap != null) {
				return chartTypeMap;
			}

			int[] map = new int[ChartType.values().length];

			try {
				map[ChartType.Bar.ordinal()] = 1;
			} catch (NoSuchFieldError err) {
			}

			try {
				map[ChartType.Column.ordinal()] = 2;
			} catch (NoSuchFieldError err) {
			}
			return chartTypeMap = map;
		}
	}

	/**
	 * Maps TickPlacement ordinals: None 1, Cross 2, In 3, Out 4.
	 */
	private static final class TickPlacementMap {

		private static int[] tickPlacementMap;

		private static int[] getTickPlacementMap() {
			if (tickPlacementMap != null) {
				return tickPlacementMap;
			}

			int[] map = new int[ChartOptions.TickPlacement.values().length];

			try {
				map[ChartOptions.TickPlacement.Cross.ordinal()] = 2;
			} catch (NoSuchFieldError err) {
			}
			try {
				map[ChartOptions.TickPlacement.In.ordinal()] = 3;
			} catch (NoSuchFieldError err) {
			}
			try {
				map[ChartOptions.TickPlacement.None.ordinal()] = 1;
			} catch (NoSuchFieldError err) {
			}
			try {
				map[ChartOptions.TickPlacement.Out.ordinal()] = 4;
			} catch (NoSuchFieldError err) {
			}
			return tickPlacementMap = map;
		}
	}
}
