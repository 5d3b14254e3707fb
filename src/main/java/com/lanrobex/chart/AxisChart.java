/*
 * Lays out and draws a line chart with a value axis and a category axis, for up to two axis groups
 * (primary and secondary), each with its own PlotCache of precomputed screen coordinates. The
 * constructor and updateLayout place the title, then the legend, then the plot bounds, and then
 * fill each cache in two steps. computeSeriesPoints allocates the series point arrays and places
 * the value-axis ticks. computeBarPoints then places the category ticks and writes every series
 * point into those arrays, so it must run second. drawContent reads only the caches, the legend
 * box and the plot box, and draws the series lines last so both groups' grids stay underneath
 * them.
 */
package com.lanrobex.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import com.lanrobex.chart.ChartOptions.ScaleDirection;
import com.lanrobex.chart.ChartOptions.TickPlacement;

/**
 * Most layout distances are fractions of getWidth() and getHeight(), plus a few fixed pixel pads.
 * plotBounds and labelBounds are the two boxes every draw method reads.
 */
public final class AxisChart extends LabelRenderer {
	/**
	 * Screen coordinates for one axis group, filled by computeSeriesPoints and computeBarPoints
	 * and read by the draw methods. The Paint fields are replaced on every draw call that uses
	 * them.
	 */
	public final class PlotCache {
		/**
		 * seriesCount comes from the number of value rows and is set in computeSeriesPoints.
		 * categoryCount comes from the number of category labels and is set in computeBarPoints.
		 * drawSeriesLines joins at most categoryCount points per series.
		 */
		int seriesCount, categoryCount;
		// 值轴主刻度线坐标
		double[] xValues, yValues;
		// 值轴次刻度线坐标
		double[] xPositions, yPositions;
		// 类别轴主刻度线坐标
		double[] barX, barY;
		// 类别轴次刻度线坐标
		double[] gridX, gridY;
		// 系列线上的点
		double[][] seriesX, seriesY;

		// 水平网格线
		Paint xGridPaint, yGridPaint;
		// 垂直主网格线
		Paint valuePaint;
		// 垂直次网格线
		Paint tickPaint;
		
		/**
		 * The value axis's major and minor tick placement. Cross is used until the axis supplies a
		 * non-null placement. Because the cache is reused by updateLayout, a placement set earlier
		 * stays if the axis later returns null.
		 */
		TickPlacement xDirection = TickPlacement.Cross;
		TickPlacement yDirection = TickPlacement.Cross;
		/**
		 * The category axis's major and minor tick placement, following the same default and
		 * overwrite rule as the value-axis pair above.
		 */
		TickPlacement xTickStyle = TickPlacement.Cross;
		TickPlacement yTickStyle = TickPlacement.Cross;
	}

	/**
	 * Stays null when the element has no primary axis group. drawContent and updateLayout check
	 * the same getter before using it, so the cache and the axis stay paired.
	 */
	private PlotCache primaryCache;
	private PlotCache secondaryCache;
	

	/**
	 * The layout order matters: layoutBounds reads labelBounds, which layoutLabels sets. The
	 * caches are computed only after plotBounds exists, because both compute methods return early
	 * while it is null.
	 */
	public AxisChart(ChartContext context, SlideElement chart, ChartStyle style,
			ChartCallbacks callbacks) {
		super(context, chart, style, callbacks);
		layoutTitle(); // 对标题进行布局设置
		layoutLabels(); // 对图例进行布局设置
		layoutBounds(); // 对填充区进行布局设置
		
		// 缓存绘图所需数据
		AxisChartElement axisGroup = (AxisChartElement) this.element;
		// computeSeriesPoints must run before computeBarPoints. The second call writes into
		// seriesX and seriesY, which only the first call allocates.
		if (axisGroup.getPrimaryAxis() != null) {
			primaryCache = new PlotCache();
			computeSeriesPoints(axisGroup.getPrimaryAxis(), primaryCache);
			computeBarPoints(axisGroup.getPrimaryAxis(), primaryCache);
		}
		if (axisGroup.getSecondaryAxis() != null) {
			secondaryCache = new PlotCache();
			computeSeriesPoints(axisGroup.getSecondaryAxis(), secondaryCache);
			computeBarPoints(axisGroup.getSecondaryAxis(), secondaryCache);
		}
	}

	/**
	 * Paint order sets stacking: background and plot area first, legend and title next, then per
	 * group the minor and major grids, ticks and axis labels. All series lines come last.
	 */
	@Override
	public final void drawContent(Canvas canvas) {
		super.drawContent(canvas);
		AxisChartElement axisGroup = (AxisChartElement) this.element;

		drawBackground(canvas);

		drawPlotArea(canvas);
		
		drawLabels(canvas);
		drawTitle(canvas);

		// Grids come before ticks and axis lines so the axis lines stay visible on top of the grid
		// lines.
		if (axisGroup.getPrimaryAxis() != null) {
			drawMinorGridLines(axisGroup.getPrimaryAxis(), canvas,
					primaryCache);
			drawHorizontalGrid(axisGroup.getPrimaryAxis(), canvas,
					primaryCache);
			drawRowGrid(axisGroup.getPrimaryAxis(), canvas, primaryCache);
			drawColumnGrid(axisGroup.getPrimaryAxis(), canvas, primaryCache);
			drawXTicks(axisGroup.getPrimaryAxis(), canvas, primaryCache);
			drawYTicks(axisGroup.getPrimaryAxis(), canvas, primaryCache);
			drawValueLabels(axisGroup.getPrimaryAxis(), canvas,
					primaryCache);
			drawCategoryLabels(axisGroup.getPrimaryAxis(), canvas,
					primaryCache);
		}
		if (axisGroup.getSecondaryAxis() != null) {
			drawMinorGridLines(axisGroup.getSecondaryAxis(), canvas,
					secondaryCache);
			drawHorizontalGrid(axisGroup.getSecondaryAxis(), canvas,
					secondaryCache);
			drawRowGrid(axisGroup.getSecondaryAxis(), canvas,
					secondaryCache);
			drawColumnGrid(axisGroup.getSecondaryAxis(), canvas,
					secondaryCache);
			drawXTicks(axisGroup.getSecondaryAxis(), canvas,
					secondaryCache);
			drawYTicks(axisGroup.getSecondaryAxis(), canvas,
					secondaryCache);
			drawValueLabels(axisGroup.getSecondaryAxis(), canvas,
					secondaryCache);
			drawCategoryLabels(axisGroup.getSecondaryAxis(), canvas,
					secondaryCache);
		}

		// Series lines are drawn in a separate pass after both groups' grids, so a secondary
		// group's grid never covers a primary series.
		if (axisGroup.getPrimaryAxis() != null)
			drawSeriesLines(axisGroup.getPrimaryAxis(), canvas, primaryCache);
		if (axisGroup.getSecondaryAxis() != null)
			drawSeriesLines(axisGroup.getSecondaryAxis(), canvas,
					secondaryCache);
	}

	/**
	 * Repeats the constructor's layout sequence in the same order, reusing the existing caches and
	 * overwriting their arrays. The tick placements are the one exception and keep their earlier
	 * values when the axis gives null.
	 */
	@Override
	public final void updateLayout() {
		super.updateLayout();
		layoutTitle();
		layoutLabels();
		layoutBounds();
		
		// 缓存绘图所需数据
		AxisChartElement axisGroup = (AxisChartElement) this.element;
		if (axisGroup.getPrimaryAxis() != null) {
			computeSeriesPoints(axisGroup.getPrimaryAxis(), primaryCache);
			computeBarPoints(axisGroup.getPrimaryAxis(), primaryCache);
		}
		if (axisGroup.getSecondaryAxis() != null) {
			computeSeriesPoints(axisGroup.getSecondaryAxis(), secondaryCache);
			computeBarPoints(axisGroup.getSecondaryAxis(), secondaryCache);
		}
	}

	@Override
	public final void layoutBounds() {
		// Data on the element means the base class computes the plot box. The code below runs only
		// without it.
		if (this.element.getData() != null) {
			super.layoutBounds();
			return;
		}
		float chartWidth = getWidth();
		float chartHeight = getHeight();
		
		StyleRegistry.registry.get(3001);
		StyleRegistry.registry.get(3002);
		StyleRegistry.registry.get(3003);
		// These two anchors choose how right and bottom are computed. With Edge, the fetched value
		// times the chart size is an absolute coordinate. With Factor, it is a length added to
		// left or top. Any other anchor leaves that edge at 0.
		AxisScale catAxis = (AxisScale) StyleRegistry.registry.get(3004);		
		AxisScale numAxis = (AxisScale) StyleRegistry.registry.get(3005);		
		AxisValue catAxisValue = (AxisValue) StyleRegistry.registry.get(3008);		
		AxisValue numAxisValue = (AxisValue) StyleRegistry.registry.get(3009);	
		
		AxisChartElement axisGroup = (AxisChartElement) this.element;
		ChartGroup chartGroup = this.element.getGroup();
		
		// Without a legend group, the plot starts right after the widest value label and 6% of the
		// height down. Its right and bottom edges come only from the anchors.
		if (chartGroup == null) {			
			float left = measureMaxLabelWidth(axisGroup.getPrimaryAxis());
			axisGroup.getPrimaryAxis();
			float top = getPlacementMap();
			float right = 0;
			switch (catAxis.getAnchor()) {
			case Edge:
				// Example for width 800 and a value of 0.9: Edge gives right = 720. Factor with
				// left = 50 gives right = 50 + 720 = 770.
				right = catAxisValue.getValue() * (chartWidth);
				break;
			case Factor:
				right = left + catAxisValue.getValue() * (chartWidth);
				break;			
			}
			float bottom = 0;
			switch (numAxis.getAnchor()) {
		    case Edge:
		    	bottom = numAxisValue.getValue() * (chartHeight);
			    break;
		    case Factor:
		    	bottom = top + numAxisValue.getValue() * (chartHeight);
		    	break;
			}
			plotBounds = new RectF (left, top, right, bottom);
			return;
		} 
		
		float left = 0;
		float top = 0;
		float right = 0;
		float bottom =0;
		
		// The legend side decides where the plot leaves room. Left and Right reserve space beside
		// labelBounds. Top, TopRight and Bottom use fixed height fractions, so layoutLabels must
		// have set labelBounds first.
		switch (chartGroup.getSide()) {
		case Left:
			// Starts after the legend's right edge plus a 1.5% gap, then adds the value-label
			// width so the labels fit between the legend and the axis.
			left = labelBounds.right + chartWidth * 0.015f;
			left = left + measureMaxLabelWidth(axisGroup.getPrimaryAxis());
			switch (catAxis.getAnchor()) {
			case Edge:
				right = catAxisValue.getValue() * (chartWidth);
				break;
			case Factor:
				right = left + catAxisValue.getValue() * (chartWidth);
				break;			
			}
			axisGroup.getPrimaryAxis();
			top = getPlacementMap();
			switch (numAxis.getAnchor()) {
		    case Edge:
		    	bottom = numAxisValue.getValue() * (chartHeight);
			    break;
		    case Factor:
		    	bottom = top + numAxisValue.getValue() * (chartHeight);
		    	break;
			}
			break;
		case Right:
			left = measureMaxLabelWidth(axisGroup.getPrimaryAxis());
			// Ends 2.3% of the width before the legend's left edge. With this side, the category
			// anchor is not consulted.
			right = labelBounds.left - chartWidth * 0.023f;
			axisGroup.getPrimaryAxis();
			top = getPlacementMap();
			switch (numAxis.getAnchor()) {
		    case Edge:
		    	bottom = numAxisValue.getValue() * (chartHeight);
			    break;
		    case Factor:
		    	bottom = top + numAxisValue.getValue() * (chartHeight);
		    	break;
			}
			break;
		case TopRight:
			left = measureMaxLabelWidth(axisGroup.getPrimaryAxis());
			right = labelBounds.left - chartWidth * 0.023f;
			// Starts 5% of the height below the legend and is 52.2% of the height tall. Example
			// for height 600 with the legend bottom at 60: top = 90 and bottom = 403.2.
			top = labelBounds.bottom + chartHeight * 0.05f;
			bottom = top + chartHeight * 0.522f;
			break;
		case Top:
			left = measureMaxLabelWidth(axisGroup.getPrimaryAxis());
			top = labelBounds.bottom + chartHeight * 0.05f;
			float plotAreaHeight = chartHeight * 0.7f;
			bottom = top + plotAreaHeight;
			right = chartWidth;
			break;
		case Bottom:
			left = measureMaxLabelWidth(axisGroup.getPrimaryAxis());
			top = chartHeight * 0.05f;
			// Bottom edge example for height 600: 462 minus the axis-title line height minus 27.
			// This leaves room for the legend strip under the plot.
			float plotAreaHeight1 = getHeight() * 0.77f;
			AxisRef catAxisRef = ((AxisChartElement) this.element).findAxisTitle().styleRef;
			float textHeight = 0;
			// The text height stays 0 when the axis title has no style reference, so the plot then
			// extends further down.
			if (catAxisRef !=null) {
				applyTextStyle(catAxisRef);
				textHeight = getStyle().getFontMetrics().getLineHeight(); // 获得文字的高度
			}
			bottom = plotAreaHeight1 - textHeight - getHeight() * 0.045f;
			right = chartWidth;
			break;
		}
		plotBounds = new RectF (left, top, right, bottom);
	}

	@Override
	public final void layoutLabels() {
		// Without a legend group, labelBounds is never set here, and drawLabels returns early when
		// it is still null.
		if (this.element.getGroup() == null) {
			return;
		}
		// An explicit layout on the group hands the legend box to the base class.
		if (this.element.getGroup().layout != null) {
			super.layoutLabels();
			return;
		}
		// 获得标签的名称
		String[] serieslabels = this.element.getSeries().getSeriesNames(); // labels依次代表一系列中的各个Series
		SeriesCollection seriesCollection = this.element.getSeries();
		int totalSeries = seriesCollection.getSeriesCount();
		List<SeriesItem> seriesItems = seriesCollection.items;
		ColorSource cs = null;
		ColorRef colorRef = this.element.getColorRef();
		if (colorRef != null) {
			cs = new ThemeColorScheme(colorRef.getScheme());
		}
		
		float labelHeight = 0;
		float labelWidth = 0;
		float legendWidth = 0;
		float maxLabelWidth = 0;
		
		int countColorsSeries = 0;
		// One pass over the series measures three things: the summed label widths for horizontal
		// legends, the tallest line height, and the widest label for vertical legends. legendWidth
		// keeps the stroke-derived value from the last series that has a stroke or a theme.
		for (int i = 0; i < serieslabels.length; i++) {
			SeriesEntry series = (SeriesEntry) seriesItems.get(i);
			countColorsSeries = series.index;
			applyTextStyle(this.element.getGroup().getLabelStyle(i));
			labelWidth +=  getStyle().getFontMetrics().measureText(serieslabels[i]); // 获得整个文字的宽度			
			labelHeight = labelHeight < getStyle().getFontMetrics().getLineHeight() ? getStyle().getFontMetrics().getLineHeight() : labelHeight; //获得图例中文字的高度
			maxLabelWidth = maxLabelWidth < getStyle().getFontMetrics().measureText(serieslabels[i]) ?
						 getStyle().getFontMetrics().measureText(serieslabels[i]) : maxLabelWidth;
			
			StrokeSpec stroke = series.getStroke();
			if (stroke == null && cs != null) {
				cs.getTextColor(countColorsSeries, totalSeries).resolve(context.getColorResolver());
			    legendWidth = getStyle().getDimension(28448);
			} else if (stroke != null) {
				legendWidth = getStyle().getDimension(stroke.getWidthKey());
			} 
		}
		
		// Vertical legends (Left, Right, TopRight) give each entry 12.5% of the height. Horizontal
		// legends (Top, Bottom) give each entry a 4.6% sample line, a 3% gap and a 6 px text pad.
		switch (this.element.getGroup().getSide()) {
		case Bottom: // 图例相对于绘图区底部布局
			float bottom = getHeight() - getHeight() * 0.035f;
			float top = bottom - (labelHeight + getHeight() * 0.03f * 2);
			// Horizontal width example, for width 800, three series and labels totalling 150:
			// 110.4 + 96 + 18 + 150 = 374.4. The box is then centered: left = 212.8 and right =
			// 587.2.
			float right = getWidth() * 0.046f * serieslabels.length + getWidth() * 0.03f * (serieslabels.length + 1)
					+ serieslabels.length * 6 + labelWidth;
			float left = (getWidth() - right) / 2;
			right = right + left;
			labelBounds = new RectF (left, top, right, bottom);
			break;
		case Left:
			left = getWidth() * 0.02f;
		    right = getWidth() * 0.04f + 12 + maxLabelWidth + left;
		    // Height example, for height 600 and two series: 150 plus legendWidth. The box is then
		    // centered vertically by splitting the remaining height evenly above and below.
		    bottom = getHeight() * 0.125f * serieslabels.length + legendWidth;
		    top = (getHeight() - bottom) / 2;
		    bottom = bottom + top;
		    labelBounds = new RectF (left, top, right, bottom);
		    break;
		case Right:
			// Right-aligned with a 2% margin. The box holds the widest label, a 4% sample area and
			// 12 px of padding.
			right = getWidth() - getWidth() * 0.02f;
			left = right - maxLabelWidth - getWidth() * 0.04f - 12;
			bottom = getHeight() * 0.125f * serieslabels.length + legendWidth;
			top = (getHeight() - bottom) / 2;
			bottom = bottom + top;
			labelBounds = new RectF (left, top, right, bottom);
			break;
		case TopRight:
			top = getHeight() * 0.036f;
			bottom = getHeight() * 0.125f * serieslabels.length + legendWidth + top;
			right = getWidth() - getWidth() * 0.02f;
			left = right - maxLabelWidth - getWidth() * 0.04f - 12;
			labelBounds = new RectF (left, top, right, bottom);
			break;
		case Top:
			top = getHeight() * 0.035f;						
			right = getWidth() * 0.046f * serieslabels.length + getWidth() * 0.03f * (serieslabels.length + 1)
					+ serieslabels.length * 6 + labelWidth;
			left = (getWidth() - right) / 2;
			right = right + left;
			// Height is one text line plus 20% of that line above and below.
			bottom = top + labelHeight + 2 * (labelHeight * 0.2f);
			labelBounds = new RectF (left, top, right, bottom);
			break;
		}
	}
	
	/**
	 * Returns the widest value-axis label plus 15 px, which is used as the plot's left margin.
	 * Labels are formatted exactly as drawValueLabels formats them. The start value
	 * Float.MIN_VALUE is the smallest positive float, so an empty tick list yields about 15.
	 */
	private float measureMaxLabelWidth(AxisChartElement axisGroup) {
		SeriesValues seriesValues = (SeriesValues) axisGroup
				.findAxisItem().buildAxis(axisGroup.getSeries());		
		AxisRef catAxisRef = axisGroup.findAxisItem().styleRef;
		applyTextStyle(catAxisRef);
		
		List<Double> primaryAxis = seriesValues.primary;
		float labelWidth = Float.MIN_VALUE;
		for (int i = 0; i < primaryAxis.size(); i++) {
			double value = primaryAxis.get(i);
			int tmp = (int) value;
			// Whole values are measured without a fraction, e.g. 40.0 becomes "40". Any other
			// value goes through the exact binary expansion of BigDecimal(double) and is truncated
			// to 3 places, so 0.1 becomes "0.100" and -2.5 becomes "-2.500".
			if (value == tmp) {
				float measureText = getStyle().getFontMetrics().measureText(
						String.valueOf(tmp));
				labelWidth = labelWidth < measureText ? measureText : labelWidth;
			} else {
				BigDecimal bd = new BigDecimal(value);
				// 保留3位小数点，向下取整
				float measureText = getStyle().getFontMetrics().measureText(
						bd.setScale(3, RoundingMode.DOWN).toString());
				labelWidth = labelWidth < measureText ? measureText : labelWidth;
			}
		}
		labelWidth = labelWidth + 15;
		return labelWidth;
	}
	/**
	 * A fixed top margin of 6% of the chart height, e.g. 36 px for a height of 600.
	 */
	private float getPlacementMap() {
		float top;
		top = getHeight() * 0.06f;
		return top;
	}

	@Override
	public final void drawLabels(Canvas canvas) {
		if (labelBounds == null)
			return;
		
		// 获取colorRef
		ColorRef colorRef = this.element.getColorRef();
		ColorSource cs = null;
		if (colorRef != null) {
			cs = new ThemeColorScheme(colorRef.getScheme());
		}
		SeriesCollection seriesCollection = this.element.getSeries();
		int totalSeries = seriesCollection.getSeriesCount();
		List<SeriesItem> seriesItems = seriesCollection.items;

		String[] serieslabels = this.element.getSeries().getSeriesNames(); // labels依次代表一系列中的各个Series
		Paint[] seriesPaint = new Paint[serieslabels.length]; // 依次代表一系列中的各个Series的图例画板

		float labelHeight = 0;
		float labelWidth = 0;
		float lineLength = 0;
		
		int countColorsSeries = 0;
		for (int i = 0; i < serieslabels.length; i++) {	
			applyTextStyle(this.element.getGroup().getLabelStyle(i));
			labelHeight = labelHeight < getStyle().getFontMetrics().getLineHeight() ? getStyle().getFontMetrics().getLineHeight() : labelHeight;
			labelWidth = labelWidth <  getStyle().getFontMetrics().measureText(serieslabels[i]) ?
					getStyle().getFontMetrics().measureText(serieslabels[i]) : labelWidth;
					
			SeriesEntry series = (SeriesEntry) seriesItems.get(i);
			countColorsSeries = series.index;
			LineSpec lineSpec = series.lineSpec;

			seriesPaint[i] = new Paint(); // paint中包含着画笔属性对象
			seriesPaint[i].setAntiAlias(true);
			seriesPaint[i].setStyle(Paint.Style.STROKE);

			// 获取图例线的风格（包括：颜色、线风格【虚线、点划线】、宽度、端点类型）
			if (lineSpec != null) {
				new PaintApplier().apply(seriesPaint[i], lineSpec, getFillStyle(), plotBounds.width(),
							plotBounds.height(), context.document, getStyle());
			} else if (cs != null) {
				new PaintApplier().apply(seriesPaint[i], cs.getLineColor(countColorsSeries, totalSeries),
						context.getColorResolver(), getFillStyle(), plotBounds.width(),
						plotBounds.height(), context.document, getStyle());
			}
	
			// 获画笔宽度
			StrokeSpec stroke = series.getStroke();
			// Width comes from the series stroke's width key. Without a stroke but with a theme, a
			// fixed dimension key is used. With neither, the Paint keeps whatever width apply set.
			if (stroke == null && cs != null) {
				cs.getTextColor(countColorsSeries, totalSeries).resolve(context.getColorResolver());
				seriesPaint[i].setStrokeWidth(getStyle().getDimension(28448));
			} else if (stroke != null) {
				seriesPaint[i].setStrokeWidth(getStyle().getDimension(
						stroke.getWidthKey()));
			} 
		}

		float s = 0;// 每一条线的起始画线的纵坐标
		float w = 0;// 存放线的宽度
		switch (this.element.getGroup().getSide()) {
		// 图例纵向排列
		case TopRight:
		case Left:
		case Right:	
			for(int i=0; i<serieslabels.length; i++) {					
				// s carries the summed stroke widths of the earlier samples, so each thicker line
				// pushes the later rows down. Row i sits at 6.25% + 12.5%·i of the height below
				// the box top, plus that sum.
				s = w;
				canvas.drawLine(
						labelBounds.left + 3,
						labelBounds.top + getHeight() * 0.0625f+ getHeight() * 0.125f * i + s,
						labelBounds.left + 3 + getWidth() * 0.046f,
						labelBounds.top + getHeight() * 0.0625f + getHeight() * 0.125f * i + s,
						seriesPaint[i]);
				w = s + seriesPaint[i].getStrokeWidth();
				applyTextStyle(this.element.getGroup().getLabelStyle(i));
				canvas.drawText(
						serieslabels[i], // 图例文字
						labelBounds.left + 6 + getWidth() * 0.046f, // 起始点位x坐标
						labelBounds.top + getHeight() * 0.0625f + getHeight() * 0.125f * i
                        				    + w + seriesPaint[i].getStrokeWidth() / 2
												+ getStyle().getFontMetrics().getAscent() * 5f / 3f, // 起始点位y坐标
						getStyle().getFontMetrics().getPaint());	
			}	
			break;
		// 图例横向排列
		case Bottom: 
		case Top:
			// lineLength accumulates the text widths drawn so far. Each entry's sample therefore
			// starts after the previous names, plus i+1 gaps of 3% and i samples of 4.6% of the
			// width.
			for(int i=0; i<serieslabels.length; i++) {
				applyTextStyle(this.element.getGroup().getLabelStyle(i));
				canvas.drawLine(
						labelBounds.left + getWidth() * 0.03f * (i + 1) + getWidth() * 0.046f * i + lineLength,
						(labelBounds.top + labelBounds.bottom) / 2,
						labelBounds.left + getWidth() * 0.03f * (i+1) + getWidth() * 0.046f  * (i + 1) + lineLength,
						(labelBounds.top + labelBounds.bottom) / 2,
						seriesPaint[i]);
				canvas.drawText(
						serieslabels[i], // 图例文字
						labelBounds.left + getWidth() * 0.03f * (i+1) + getWidth() * 0.046f * (i+1) + lineLength + 6, // 起始点位x坐标
						(labelBounds.top + labelBounds.bottom)/2 + getStyle().getFontMetrics().getAscent() * 5f / 3f, // 起始点位y坐标
						getStyle().getFontMetrics().getPaint());
				lineLength += getStyle().getFontMetrics().measureText(serieslabels[i]);
			}
			break;
		}
	}
	
	/**
	 * 绘制X轴的刻度线
	 * @param axisGroup
	 * @param canvas
	 * @param cache
	 */
	private void drawXTicks(AxisChartElement axisGroup, Canvas canvas, PlotCache cache) {
		// Draws the value-axis tick marks and the vertical value-axis line. Nothing is drawn when
		// the axis has no style and the theme gives no line fill.
		if (plotBounds == null || axisGroup.getAxisItems().size() == 0)
			return;
		// 获取颜色字体
		StrokeSpec strokeSpec = axisGroup.findAxisItem().getAxisLine();
		// 若无则需要调取主题
		if (strokeSpec == null) {
			ColorRef colorRef = axisGroup.getColorRef();
			if (colorRef != null) {
				ThemeColorScheme colorScheme = new ThemeColorScheme(
						colorRef.getScheme());
				strokeSpec = colorScheme.getLineFill().resolve(
						context.getColorResolver());
			}
		} 
		if (strokeSpec == null)
			return;

		Paint scalePaing = new Paint();
		applyStrokeStyle(scalePaing, strokeSpec);
		// Half-lengths are 8 px for major ticks and 6 px for minor ticks. They are negated when
		// the category axis is reversed, so In and Out ticks face the other way with the axis on
		// the right side.
		float len = 8;
		float len1 = 6;
		ScaleDirection direction = axisGroup.findAxisTitle().scale.getDirection();
		if (direction == ScaleDirection.MaxMin) {
			len = -8;
			len1 = -6;
		}
		switch (cache.xDirection) {
		case Cross:
			for (int i = 0; i < cache.xValues.length; i++) {
				// Ticks are kept only when their y lies inside the plot vertically, compared after
				// the cast to float.
				if ((float) cache.yValues[i] <= plotBounds.bottom && (float) cache.yValues[i] >= plotBounds.top) // 在作图区域才显示
					canvas.drawPath(createLinePath(cache.xValues[i] - len, cache.yValues[i],
							cache.xValues[i] + len, cache.yValues[i]), scalePaing);
				}
				break;
		case In:
			for (int i = 0; i < cache.xValues.length; i++) {
				if ((float) cache.yValues[i] <= plotBounds.bottom && (float) cache.yValues[i] >= plotBounds.top) // 在作图区域才显示
					canvas.drawPath(createLinePath(cache.xValues[i], cache.yValues[i],
						cache.xValues[i] + len, cache.yValues[i]), scalePaing);
				}
				break;
		case Out:
			for (int i = 0; i < cache.xValues.length; i++) {
				if ((float) cache.yValues[i] <= plotBounds.bottom && (float) cache.yValues[i] >= plotBounds.top) // 在作图区域才显示
					canvas.drawPath(createLinePath(cache.xValues[i] - len, cache.yValues[i],
						cache.xValues[i], cache.yValues[i]), scalePaing);
					}
					break;
		default:
			break;
			}

			switch (cache.yDirection) {
		case Cross:
			for (int i = 0; i < cache.yPositions.length; i++) {
				if ((float) cache.yPositions[i] <= plotBounds.bottom && (float) cache.yPositions[i] >= plotBounds.top) {
					canvas.drawPath(createLinePath(cache.xPositions[i] - len1, cache.yPositions[i],
							cache.xPositions[i] + len1, cache.yPositions[i]), scalePaing);
				}
			}
			break;
		case In:
			for (int i = 0; i < cache.yPositions.length; i++) {
				if ((float) cache.yPositions[i] <= plotBounds.bottom && (float) cache.yPositions[i] >= plotBounds.top) {
					canvas.drawPath(createLinePath(cache.xPositions[i], cache.yPositions[i],
							cache.xPositions[i] + len1, cache.yPositions[i]), scalePaing);
				}
			}
			break;
		case Out:
			for (int i = 0; i < cache.yPositions.length; i++) {
				if ((float) cache.yPositions[i] <= plotBounds.bottom && (float) cache.yPositions[i] >= plotBounds.top) {
					canvas.drawPath(createLinePath(cache.xPositions[i] - len1, cache.yPositions[i],
							cache.xPositions[i], cache.yPositions[i]), scalePaing);
				}
			}
			break;
		default:
			break;
		}

		// Every entry of xValues holds the same x, so the first one gives the axis line position.
		// This requires a non-empty tick list.
		canvas.drawPath(createLinePath((float) cache.xValues[0], plotBounds.bottom, (float) cache.xValues[0], plotBounds.top),scalePaing); 
	}

	/**
	 * 绘制Y轴刻度
	 * @param axisGroup
	 * @param canvas
	 * @param cache
	 */
	private void drawYTicks(AxisChartElement axisGroup, Canvas canvas, PlotCache cache) {
		// Draws the category-axis ticks and the horizontal category-axis line. In ticks go up the
		// screen (y minus len) and Out ticks go down, flipped when the value axis is reversed.
		if (plotBounds == null || axisGroup.getBarItems().size() == 0)
			return;
		
		// 获取颜色字体
		StrokeSpec strokeSpec = axisGroup.findAxisTitle().getAxisLine();
		// 若无则需要调取主题
		if (strokeSpec == null) {
			ColorRef colorRef = axisGroup.getColorRef();
			if (colorRef != null) {
				ThemeColorScheme colorScheme = new ThemeColorScheme(
						colorRef.getScheme());
				strokeSpec = colorScheme.getLineFill().resolve(
						context.getColorResolver());
			}
		}
		if (strokeSpec == null)
			return;
		
		Paint scalePaing = new Paint();
		applyStrokeStyle(scalePaing, strokeSpec);
		float len =8;
		float len1 =6;
		ScaleDirection direction = axisGroup.findAxisItem().scale.getDirection();
		if (direction == ScaleDirection.MaxMin) {
			len = -8;
			len1 = -6;
		}
		
		// 绘制类别线刻度
		switch (cache.xTickStyle) {
		case Cross:
			for (int i = 0; i < cache.barY.length; i++) {
				canvas.drawLine((float) cache.barX[i], (float) cache.barY[i] - len,
						(float) cache.barX[i],	(float) (cache.barY[i] + len), scalePaing);
			}
			break;
		case In:
			for (int i = 0; i < cache.barY.length; i++) {
				canvas.drawLine((float) cache.barX[i], (float) cache.barY[i], (float) cache.barX[i],
						(float) (cache.barY[i] - len),scalePaing);
			}
			break;
		case Out:
			for (int i = 0; i < cache.barY.length; i++) {
				canvas.drawLine((float) cache.barX[i], (float) cache.barY[i], (float) cache.barX[i],
						(float) (cache.barY[i] + len), scalePaing);
			}
			break;
		default:
			break;
		}
		// 绘制类别次刻度
		switch (cache.yTickStyle) {
		case Cross:
			for (int i = 0; i < cache.gridY.length; i++) {
				canvas.drawLine((float) cache.gridX[i], (float) cache.gridY[i] - len1,
						(float) cache.gridX[i],	(float) (cache.gridY[i] + len1), scalePaing);
			}
			break;
		case In:
			for (int i = 0; i < cache.gridY.length; i++) {
				canvas.drawLine((float) cache.gridX[i], (float) cache.gridY[i], (float) cache.gridX[i],
						(float) (cache.gridY[i] - len1),scalePaing);
			}
			break;
		case Out:
			for (int i = 0; i < cache.gridY.length; i++) {
				canvas.drawLine((float) cache.gridX[i], (float) cache.gridY[i], (float) cache.gridX[i],
						(float) (cache.gridY[i] + len1), scalePaing);
			}
			break;
		default:
			break;
		}
		// All barY entries hold one y (the axis crossing), so the first one gives the line's
		// height.
		canvas.drawPath(createLinePath(plotBounds.left, (float) cache.barY[0],plotBounds.right, (float) cache.barY[0]),scalePaing); 	
	}
	
	private void drawHorizontalGrid(AxisChartElement axisGroup, Canvas canvas,
			PlotCache cache) {
		// Major horizontal grid lines at each value-axis major tick. The axis's own major stroke
		// is used unless its major value is UNSET. Otherwise the theme's effect fill is used, and
		// with neither, nothing is drawn.
		if (plotBounds == null || !axisGroup.findAxisItem().hasMajorGrid())
			return;

		// 获取颜色字体
		StrokeSpec strokeSpec = null;
		if (!axisGroup.findAxisItem().majorValue.equals(SpecialValue.UNSET)) {
			strokeSpec = axisGroup.findAxisItem().getMajorStroke();
		}
		// 若无则需要调取主题
		if (strokeSpec == null) {
			ColorRef colorRef = axisGroup.getColorRef();
			if (colorRef != null) {
				ThemeColorScheme colorScheme = new ThemeColorScheme(
						colorRef.getScheme());
				strokeSpec = colorScheme.getEffectFill().resolve(
						context.getColorResolver());
			}
		}
		if (strokeSpec == null)
			return;

		cache.xGridPaint = new Paint();
		applyStrokeStyle(cache.xGridPaint, strokeSpec);

		for (int i = 0; i < cache.yValues.length; i++) {
			canvas.drawPath(
					createLinePath(plotBounds.left, (float) cache.yValues[i],
							plotBounds.right, (float) cache.yValues[i]),
					cache.xGridPaint);
		}
	}

	/**
	 * Minor horizontal grid lines at each value-axis minor tick. The fallback is the theme's text
	 * fill rather than the effect fill used for major lines.
	 */
	private void drawMinorGridLines(AxisChartElement axisGroup, Canvas canvas,
			PlotCache cache) {
		if (plotBounds == null || !axisGroup.findAxisItem().hasMinorGrid())
			return;
		// 获取颜色字体
		StrokeSpec strokeSpec = null;
		if (!axisGroup.findAxisItem().minorValue.equals(SpecialValue.UNSET)) {
			strokeSpec = axisGroup.findAxisItem().getMinorStroke();
		}
		// 若无则需要调取主题
		if (strokeSpec == null) {
			ColorRef colorRef = axisGroup.getColorRef();
			if (colorRef != null) {
				ThemeColorScheme colorScheme = new ThemeColorScheme(
						colorRef.getScheme());
				strokeSpec = colorScheme.getTextFill().resolve(
						context.getColorResolver());
			}
		}
		if (strokeSpec == null)
			return;

		cache.yGridPaint = new Paint();
		applyStrokeStyle(cache.yGridPaint, strokeSpec);

		SeriesValues seriesValues = (SeriesValues) axisGroup
				.findAxisItem().buildAxis(axisGroup.getSeries());
		Double logBase = seriesValues.logBase;// 获得对数坐标底
		for (int i = 0; i < cache.yPositions.length; i++) {
			// 线性刻度时每隔5条跳过一条
			if (logBase == null && i % 5 == 0) {
				continue;
			}
			canvas.drawPath(
					createLinePath(plotBounds.left, (float) cache.yPositions[i],
							plotBounds.right, (float) cache.yPositions[i]),
					cache.yGridPaint);
		}
	}

	/**
	 * Vertical major grid lines at each category tick x, spanning the full plot height.
	 */
	private void drawColumnGrid(AxisChartElement axisGroup, Canvas canvas,
			PlotCache cache) {
		if (plotBounds == null || !axisGroup.findAxisTitle().hasMajorGrid())
			return;

		// 获取颜色字体
		StrokeSpec strokeSpec = null;
		if (!axisGroup.findAxisTitle().majorValue.equals(SpecialValue.UNSET)) {
			strokeSpec = axisGroup.findAxisTitle().getMajorStroke();
		}
		// 若无则需要调取主题
		if (strokeSpec == null) {
			ColorRef colorRef = axisGroup.getColorRef();
			if (colorRef != null) {
				ThemeColorScheme colorScheme = new ThemeColorScheme(
						colorRef.getScheme());
				strokeSpec = colorScheme.getEffectFill().resolve(
						context.getColorResolver());
			}
		}
		if (strokeSpec == null)
			return;

		cache.valuePaint = new Paint();
		applyStrokeStyle(cache.valuePaint, strokeSpec);

		for (int i = 0; i < cache.barX.length; i++) {
			canvas.drawPath(
					createLinePath((float) cache.barX[i], plotBounds.bottom,
							(float) cache.barX[i], plotBounds.top),
					cache.valuePaint);
		}
	}

	/**
	 * Vertical minor grid lines at the half-category positions in gridX.
	 */
	private void drawRowGrid(AxisChartElement axisGroup, Canvas canvas, PlotCache cache) {
		if (plotBounds == null || !axisGroup.findAxisTitle().hasMinorGrid())
			return;

		// 获取颜色字体
		StrokeSpec strokeSpec = null;
		if (!axisGroup.findAxisTitle().minorValue.equals(SpecialValue.UNSET)) {
			strokeSpec = axisGroup.findAxisTitle().getMinorStroke();
		}
		// 若无则需要调取主题
		if (strokeSpec == null) {
			ColorRef colorRef = axisGroup.getColorRef();
			if (colorRef != null) {
				ThemeColorScheme colorScheme = new ThemeColorScheme(
						colorRef.getScheme());
				strokeSpec = colorScheme.getTextFill().resolve(
						context.getColorResolver());
			}
		}
		if (strokeSpec == null)
			return;
		cache.tickPaint = new Paint();
		applyStrokeStyle(cache.tickPaint, strokeSpec);
		for (int i = 0; i < cache.gridX.length; i++) {
			canvas.drawPath(
					createLinePath((float) cache.gridX[i], plotBounds.bottom,
							(float) cache.gridX[i], plotBounds.top),
					cache.tickPaint);
		}
	}

	/**
	 * Strokes one path per series through its cached points. A series with neither a line spec nor
	 * a theme keeps the Paint defaults set here.
	 */
	private void drawSeriesLines(AxisChartElement axisGroup, Canvas canvas,
			PlotCache cache) {
		if (plotBounds == null)
			return;
		// 获取Series的个数，依次与label连接起来，并确定画笔对象
		Paint seriesPaint[] = new Paint[cache.seriesCount]; // 依次代表一系列中的各个
		ColorRef colorRef = axisGroup.getColorRef();
		ColorSource cs = null;
		if (colorRef != null) {
			cs = new ThemeColorScheme(colorRef.getScheme());
		}
		SeriesCollection seriesCollection = axisGroup.getSeries();
		int totalSeries = seriesCollection.getSeriesCount();
		List<SeriesItem> seriesItems = seriesCollection.items;

		int countColorsSeries = 0;
		for (int i = 0; i < seriesItems.size(); i++) {
			SeriesEntry series = (SeriesEntry) seriesItems.get(i);
			countColorsSeries = series.index;
			LineSpec lineSpec = series.lineSpec;

			seriesPaint[i] = new Paint(); // paint中包含着画笔属性对象
			seriesPaint[i].setAntiAlias(true);
			seriesPaint[i].setStyle(Paint.Style.STROKE);

			// 获取线的风格（包括：颜色、线风格【虚线、点划线】、宽度、端点类型）
			if (lineSpec != null) {
				new PaintApplier().apply(seriesPaint[i], lineSpec, getFillStyle(), plotBounds.width(),
						plotBounds.height(), context.document, getStyle());
			} else if (cs != null) {
				new PaintApplier().apply(seriesPaint[i], cs.getLineColor(countColorsSeries, totalSeries),
						context.getColorResolver(), getFillStyle(), plotBounds.width(),
						plotBounds.height(), context.document, getStyle());
			}

			// 获画笔宽度
			StrokeSpec stroke = series.getStroke();
			if (stroke == null && cs != null) {
				cs.getTextColor(countColorsSeries, totalSeries).resolve(context.getColorResolver());
				seriesPaint[i].setStrokeWidth(getStyle().getDimension(28448));
			} else if (stroke != null) {
				seriesPaint[i].setStrokeWidth(getStyle().getDimension(
						stroke.getWidthKey()));
			}
		}
		// 为每一个Series依次连线
		Path[] xy = new Path[cache.seriesCount];
		for (int i = 0; i < cache.seriesCount; i++) {
			xy[i] = new Path();
			// Points beyond the number of category labels are not drawn, and an empty series
			// produces an empty path. The first point uses moveTo so the path does not start with
			// a line from the origin.
			for (int j = 0; j < Math.min(cache.categoryCount, cache.seriesX[i].length); j++) {
				if (j == 0) {
					xy[i].moveTo((float) cache.seriesX[i][j], (float) cache.seriesY[i][j]); // 移动到第一个点
				} else {
					xy[i].lineTo((float) cache.seriesX[i][j], (float) cache.seriesY[i][j]);
				}
			}
			canvas.drawPath(xy[i], seriesPaint[i]);
		}
	}

	/**
	 * 配置绘图坐标缓存
	 * @param axisGroup
	 * @param cache
	 */
	private void computeSeriesPoints(AxisChartElement axisGroup, PlotCache cache) {
		// Fills the value-axis tick coordinates and allocates one x/y slot per value for every
		// series. Those slots stay unfilled until computeBarPoints runs.
		if (plotBounds == null || axisGroup.getAxisItems().size() == 0)
			return;
		// 读取刻度线样式
		CategoryAxis categoryAxis = axisGroup.findAxisItem();
		TickPlacement xp = categoryAxis.getMajorTick();
		if (xp != null) {
			cache.xDirection = xp;
		}
		TickPlacement yp = categoryAxis.getMinorTick();
		if (yp != null) {
			cache.yDirection = yp;
		}

		SeriesValues seriesValues = (SeriesValues) categoryAxis.buildAxis(axisGroup.getSeries());
		double[][] values = axisGroup.getSeries().getValues();// 获取Series的值
		// 每一个Series在坐标轴上对应的x坐标、y坐标
		cache.seriesCount = values.length;
		cache.seriesX = new double[cache.seriesCount][];
		cache.seriesY = new double[cache.seriesCount][];
		for (int i = 0; i < values.length; i++) {
			cache.seriesX[i] = new double[values[i].length];
			cache.seriesY[i] = new double[values[i].length];
		}

		// 主坐标轴上的显示数值
		List<Double> primaryList = seriesValues.primary;
		// 次坐标轴上的显示数值
		List<Double> secondaryList = seriesValues.secondary;
		// 对数坐标底
		Double logBase = seriesValues.logBase;

		ChartAxisSpec spec = axisGroup.findAxisTitle();
		int categoryCount = axisGroup.getSeries().getCategoryLabels().length;
		// 坐标轴交叉位置
		double axPos = categoryAxis.getBaseValue(axisGroup.getSeries());
		// The value-axis direction decides whether ticks climb from the bottom (MinMax) or hang
		// from the top (MaxMin). All x values start at plotBounds.left and are shifted below by
		// the category crossing.
		switch (categoryAxis.scale.getDirection()) {
		case MinMax:
			/*************************************** 值轴对数刻度 ****************************************/
			if (logBase != null) {// 判断对数坐标底
				// 值轴每条刻度线间隔
				double yDelta = (plotBounds.bottom - plotBounds.top)/ (primaryList.size() - 1);

				cache.xPositions = new double[secondaryList.size()];
				cache.yPositions = new double[secondaryList.size()];
				for (int i = 0; i < secondaryList.size(); i++) {
					cache.xPositions[i] = plotBounds.left;
					double SecondaryLog = Math.log10(secondaryList.get(i).doubleValue());
					double secondaryDis = SecondaryLog / Math.log10(logBase);
					cache.yPositions[i] = plotBounds.bottom - secondaryDis  * yDelta;
				}

				cache.xValues = new double[primaryList.size()];
				cache.yValues = new double[primaryList.size()];
				for (int i = 0; i < primaryList.size(); i++) {
					cache.xValues[i] = plotBounds.left;
					cache.yValues[i] = plotBounds.bottom - i * yDelta;
				}
				/*************************************** 值轴线性刻度 ****************************************/
			} else {
				// 值轴每条刻度线间隔
				double yDelta = (plotBounds.bottom - plotBounds.top)
						/ (secondaryList.size() - 1);

				cache.xPositions = new double[secondaryList.size()];
				cache.yPositions = new double[secondaryList.size()];
				for (int i = 0; i < secondaryList.size(); i++) {
					cache.xPositions[i] = plotBounds.left;
					cache.yPositions[i] = plotBounds.bottom - i * yDelta;
				}
				yDelta = (plotBounds.bottom - plotBounds.top)
						/ (primaryList.size() - 1);
				cache.xValues = new double[primaryList.size()];
				cache.yValues = new double[primaryList.size()];
				for (int i = 0; i < primaryList.size(); i++) {
					cache.xValues[i] = plotBounds.left;
					cache.yValues[i] = plotBounds.bottom - i * yDelta;
				}
			}
			break;
		/***************************************** 值轴逆序 ******************************************/
		case MaxMin: // 逆序
			if (logBase != null) {// 判断对数坐标底
				// 值轴每条刻度线间隔
				double yDelta = (plotBounds.bottom - plotBounds.top)
						/ (primaryList.size() - 1);
				cache.xPositions = new double[secondaryList.size()]; // 获得次坐标轴上的个数
				cache.yPositions = new double[secondaryList.size()];
				for (int i = 0; i < secondaryList.size(); i++) {
					cache.xPositions[i] = plotBounds.left;
					double valuePosition = Math.log10(secondaryList.get(i).doubleValue()) / Math.log10(logBase);
					// Reversed log scale measures the same distances down from the top instead of
					// up from the bottom.
					cache.yPositions[i] = plotBounds.top + valuePosition * yDelta;
				}
				cache.xValues = new double[primaryList.size()];
				cache.yValues = new double[primaryList.size()];
				for (int i = 0; i < primaryList.size(); i++) {
					cache.xValues[i] = plotBounds.left;
					cache.yValues[i] = plotBounds.top + i * yDelta;
				}
				/*************************************** 值轴线性刻度 ****************************************/
			} else {
				// 值轴每条刻度线间隔
				double yDelta = (plotBounds.bottom - plotBounds.top)
						/ (secondaryList.size() - 1);

				cache.xPositions = new double[secondaryList.size()];
				cache.yPositions = new double[secondaryList.size()];
				for (int i = 0; i < secondaryList.size(); i++) {
					cache.xPositions[i] = plotBounds.left;
					cache.yPositions[i] = plotBounds.top + i * yDelta;
				}
				yDelta = (plotBounds.bottom - plotBounds.top)
						/ (primaryList.size() - 1);
				cache.xValues = new double[primaryList.size()];
				cache.yValues = new double[primaryList.size()];
				for (int i = 0; i < primaryList.size(); i++) {
					cache.xValues[i] = plotBounds.left;
					cache.yValues[i] = plotBounds.top + i * yDelta;
				}
			}
			break;
		default:
			break;
		}

		// Moves the vertical value axis to where it crosses the category axis. axPos counts
		// category boundaries from 1, and values above categoryCount + 1 are clamped to the far
		// edge.
		switch (spec.scale.getDirection()) {
		case MaxMin: // 逆序
			// 类别轴上相邻两个点之间的间隔
			double xDelta = plotBounds.width() / categoryCount;
			// 计算主坐标轴每条线的x坐标
			for (int i = 0; i < cache.xValues.length; i++) {
				// With a reversed category axis and a crossing of 0, the value axis sits on the
				// right edge.
				if (axPos == 0){
					cache.xValues[i] = plotBounds.right;
				}
				else {
					if (axPos > categoryCount + 1)
						axPos = categoryCount + 1;
					// Example for width 400 and four categories: xDelta = 100. axPos 2 gives right
					// − 100, and a clamped axPos of 5 gives right − 400, which is the left edge.
					cache.xValues[i] = plotBounds.right - (axPos - 1) * xDelta;
				}
			}
			// 计算次坐标轴每条线的x坐标
			for (int i = 0; i < cache.xPositions.length; i++) {
				if (axPos == 0){
					cache.xPositions[i] = plotBounds.right;
				}
				else {
					if (axPos > categoryCount + 1)
						axPos = categoryCount + 1;
					cache.xPositions[i] = plotBounds.right - (axPos - 1)
							* xDelta;
				}
			}
			break;
		case MinMax:
			// 获得次坐标轴上每条线的x坐标
			if (axPos != 0) {
				if (axPos > categoryCount + 1)
					axPos = categoryCount + 1;
				// 类别轴上相邻两个点之间的间隔
				xDelta = plotBounds.width() / categoryCount;
				for (int i = 0; i < cache.xValues.length; i++) {
					cache.xValues[i] += (axPos - 1) * xDelta;
				}
				for (int i = 0; i < cache.xPositions.length; i++) {
					cache.xPositions[i] += (axPos - 1) * xDelta;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 配置类别轴绘图坐标缓存
	 * @param axisGroup
	 * @param cache
	 */
	private void computeBarPoints(AxisChartElement axisGroup, PlotCache cache) {
		// Fills the category tick positions and every series point. It requires the seriesX and
		// seriesY arrays that computeSeriesPoints allocated.
		if (plotBounds == null || axisGroup.getBarItems().size() == 0)
			return;
		// 类别名称
		BarAxis spec = axisGroup.findAxisTitle();
		String[] categories = axisGroup.getSeries().getCategoryLabels();
		cache.categoryCount = categories.length;
		int categoryCount = categories.length;// 类别名称的个数

		int categoryBarIndex = spec.getBarIndex();
		TickPlacement xTickStyle = spec.getMajorTick();
		if (xTickStyle != null) {
			cache.xTickStyle = xTickStyle;
		}
		TickPlacement yTickStyle = spec.getMinorTick();
		if (yTickStyle != null) {
			cache.yTickStyle = yTickStyle;
		}

		CategoryAxis categoryAxis = axisGroup.findAxisItem();
		double[][] values = axisGroup.getSeries().getValues();// 获取Series的值
		// 坐标轴交叉位置
		double axPos = spec.getBaseValue(axisGroup.getSeries());
		SeriesValues seriesValues = (SeriesValues) categoryAxis.buildAxis(axisGroup.getSeries());
		// 对数坐标底
		Double logBase = seriesValues.logBase;

		// 类别轴上相邻两个点之间的间隔
		double xDelta = plotBounds.width() / categoryCount;
		// 最左下角的x、y坐标
		double xPos = plotBounds.left;
		double yCoord = plotBounds.bottom;
		// 相邻类别刻度线之间的间隔
		double categoryDelta = xDelta / 2;

		int categoryDisX = 0;
		// There is one tick per category boundary, so four categories give five ticks.
		categoryDisX = categoryCount + 1;
		// 分配内存空间
		cache.barX = new double[categoryDisX];
		cache.barY = new double[categoryDisX];

		// 计算类别刻度线的坐标，从最左下角点开始
		for (int i = 0; i < categoryDisX; i++) {
			// Spacing is scaled by the axis's bar index. With an index of 1, a left edge of 0 and
			// xDelta 100, the ticks fall at 0, 100, 200, 300 and 400.
			cache.barX[i] = xPos + categoryBarIndex * xDelta * i;
			cache.barY[i] = yCoord;
		}
		// 绘制grid 类别分隔线个数
		int categoryNum = categoryCount * 2;
		cache.gridX = new double[categoryNum];
		cache.gridY = new double[categoryNum];

		for (int i = 0; i < categoryNum; i++) {
			cache.gridX[i] = xPos + categoryBarIndex * categoryDelta * i;
			cache.gridY[i] = yCoord;
		}
		switch (categoryAxis.scale.getDirection()) {
		case MinMax:
			/*************************************************** 对数刻度 ****************************************************/
			if (logBase != null) {// 判断是否有对数底
				
				// 值轴每条刻度线间隔
				double yDelta = plotBounds.height()
						/ (seriesValues.primary.size() - 1);

				// 类别刻度线y坐标
				if (axPos == 0)
					axPos = 1; // 交点为0时按1计算
				double secondaryDis = Math.log10(axPos) / Math.log10(logBase);
				for (int i = 0; i < cache.barY.length; i++) {
					cache.barY[i] = plotBounds.bottom - secondaryDis * yDelta;
				}
				for (int i = 0; i < cache.gridY.length; i++) {
					cache.gridY[i] = plotBounds.bottom - secondaryDis * yDelta;
				}

				for (int i = 0; i < cache.seriesY.length; i++) {
					for (int j = 0; j < cache.seriesY[i].length; j++) {
						// Each point sits log_base(value) major steps above the bottom, matching
						// the value ticks from computeSeriesPoints.
						double temp = Math.log10(values[i][j])
								/ Math.log10(logBase);
						cache.seriesY[i][j] = plotBounds.bottom - temp * yDelta;
					}
				}

				/******************************************** 线性刻度 *****************************************************/
			} else {
				double maxa = categoryAxis.buildAxis(axisGroup.getSeries()).getMaximum();
				double mina = categoryAxis.buildAxis(axisGroup.getSeries()).getMinimum();
				// Linear placement maps the axis minimum to the bottom and the maximum to the top.
				// Example for min 0, max 100 and height 400: a crossing of 0 puts the axis on the
				// bottom, and a value of 25 sits 100 px above it.
				double yMM = maxa - mina;
				// 类别刻度线y坐标
				double yPower = (axPos - mina) / yMM
						* plotBounds.height();
				for (int i = 0; i < cache.barY.length; i++) {
					cache.barY[i] = plotBounds.bottom - yPower;
				}
				for (int i = 0; i < cache.gridY.length; i++) {
					cache.gridY[i] = plotBounds.bottom - yPower;
				}

				for (int i = 0; i < cache.seriesY.length; i++) {
					for (int j = 0; j < cache.seriesY[i].length; j++) {
						double temp = (values[i][j] - mina) / yMM;
						cache.seriesY[i][j] = plotBounds.bottom
								- temp * plotBounds.height();
					}
				}
			}
			break;
		case MaxMin: // 逆序
			/************************************************* 对数刻度 **********************************************/
			if (logBase != null) {
				// 值轴每条刻度线间隔
				double yDelta = plotBounds.height()
						/ (seriesValues.primary.size() - 1);

				// 类别刻度线y坐标
				if (axPos == 0)
					axPos = 1; // 交点为0时按1计算
				// The reversed log scale measures from the top, so points and the category axis
				// mirror the MinMax case.
				double secondaryDis = Math.log10(axPos) / Math.log10(logBase);
				for (int i = 0; i < cache.barY.length; i++) {
					cache.barY[i] = plotBounds.top + secondaryDis * yDelta;
				}
				for (int i = 0; i < cache.gridY.length; i++) {
					cache.gridY[i] = plotBounds.top + secondaryDis * yDelta;
				}

				for (int i = 0; i < cache.seriesY.length; i++) {
					for (int j = 0; j < cache.seriesY[i].length; j++) {
						double temp = Math.log10(values[i][j])
								/ Math.log10(logBase);
						cache.seriesY[i][j] = plotBounds.top + temp * yDelta;
					}
				}
				/********************************************* 线性刻度 **********************************************/
			} else {
				double maxa = categoryAxis.buildAxis(axisGroup.getSeries()).getMaximum();
				double mina = categoryAxis.buildAxis(axisGroup.getSeries()).getMinimum();
				double yMM = maxa - mina;
				// 类别刻度线y坐标
				double yPower = (axPos - mina) / yMM
						* plotBounds.height();
				// Reversed linear scale: the minimum maps to the top edge and larger values move
				// down.
				for (int i = 0; i < cache.barY.length; i++) {
					cache.barY[i] = plotBounds.top + yPower;
				}
				for (int i = 0; i < cache.gridY.length; i++) {
					cache.gridY[i] = plotBounds.top + yPower;
				}

				for (int i = 0; i < cache.seriesY.length; i++) {
					for (int j = 0; j < cache.seriesY[i].length; j++) {
						double temp = (values[i][j] - mina) / yMM;
						float ft2 = plotBounds.height();
						cache.seriesY[i][j] = plotBounds.top + temp * ft2;
					}
				}
			}
			break;
		default:
			break;
		}

		switch (spec.scale.getDirection()) {
		case MinMax:
			// 计算点图中一系列值的x坐标
			for (int i = 0; i < cache.seriesX.length; i++) {
				for (int j = 0; j < cache.seriesX[i].length; j++) { // j根据类别循环
					// Each point is centered in its category slot. With left 0 and xDelta 100, the
					// x values are 50, 150, 250 and so on.
					cache.seriesX[i][j] = plotBounds.left + categoryDelta + xDelta * j;
				}
			}
			break;
		case MaxMin:
			// 根据逆序情况计算点图中一系列值的x坐标
			for (int i = 0; i < cache.seriesX.length; i++) {
				for (int j = 0; j < cache.seriesX[i].length; j++) { // j根据类别循环
					// A reversed category axis places the first category in the rightmost slot.
					cache.seriesX[i][j] = plotBounds.right - categoryDelta - xDelta * j;
				}
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * Draws one label per value-axis major tick at the cached tick position.
	 */
	private void drawValueLabels(AxisChartElement axisGroup, Canvas canvas, PlotCache cache) {
		if (plotBounds == null ||  axisGroup.findAxisItem() == null)
			return;
		
		// 获取样式属性
		AxisRef catAxisRef = axisGroup.findAxisItem().styleRef;
		applyTextStyle(catAxisRef);

		CategoryAxis categoryAxis = axisGroup.findAxisItem();
		int c = 1;
		ScaleDirection direction = axisGroup.findAxisTitle().scale.getDirection();
		if (direction == ScaleDirection.MaxMin) {
			// c is −1 when the category axis is reversed and the value axis sits on the right. The
			// labels then start 10 px right of the axis instead of ending 10 px left of it.
			// Example for an axis at x 100 and a label 30 wide: normal gives x 60, reversed gives
			// x 110.
			c = -1;
		}
		SeriesValues seriesValues = (SeriesValues) categoryAxis.buildAxis(axisGroup.getSeries());
		List<Double> primaryAxis = seriesValues.primary;
		
		// 文字与轴线的间距，方向随类别轴顺序变化
		float pdis = c * 10;
		for (int i = 0; i < primaryAxis.size(); i++) {
			double value = primaryAxis.get(i);
			int tmp = (int) value;
			if (value == tmp) {
				float labelWidth = getStyle().getFontMetrics().measureText(String.valueOf(tmp));
				float labelHeight = getStyle().getFontMetrics().getLineHeight();
				canvas.drawText(String.valueOf(tmp), (float) (cache.xValues[i] - labelWidth * c 
						- pdis), (float) cache.yValues[i]+ labelHeight / 4, getStyle().getFontMetrics().getPaint());
			}
			else {
				BigDecimal bd = new BigDecimal(value);
				float labelWidth = getStyle().getFontMetrics().measureText(bd.setScale(3, RoundingMode.DOWN).toString());
				float labelHeight = getStyle().getFontMetrics().getLineHeight();
				canvas.drawText(bd.setScale(3, RoundingMode.DOWN).toString(), (float) (cache.xValues[i] - labelWidth * c - pdis), 
						(float) cache.yValues[i] + labelHeight / 4, getStyle().getFontMetrics().getPaint());
			}
		}
	}

	/**
	 * Centers each category name in its slot, (slot width − text width)/2 past the slot's left
	 * tick. Null names are skipped, but their slot stays empty.
	 */
	private void drawCategoryLabels(AxisChartElement axisGroup, Canvas canvas, PlotCache cache) {
		if (plotBounds == null ||  axisGroup.findAxisTitle() == null)
			return;
		
		// 获取样式属性
		AxisRef catAxisRef = axisGroup.findAxisTitle().styleRef;
		applyTextStyle(catAxisRef);
				
		String[] Label = axisGroup.getSeries().getCategoryLabels();
		double delta = (plotBounds.right - plotBounds.left) / Label.length;
		
		int c = 1;
		// With a reversed value axis the category axis is near the top, so labels are placed one
		// line above it instead of one line below.
		ScaleDirection direction = axisGroup.findAxisItem().scale.getDirection();
		if (direction == ScaleDirection.MaxMin) {
			c = -1;
		} else {c = 1;}
		direction = axisGroup.findAxisTitle().scale.getDirection();
		switch (direction) {
		case MinMax:
			for (int i = 0; i < Label.length; i++) {
				if (Label[i] == null)
					continue;
				float labelWidth = getStyle().getFontMetrics().measureText(Label[i]);
				float labelHeight = getStyle().getFontMetrics().getLineHeight();
				canvas.drawText(Label[i], (float) ((delta - labelWidth) / 2 + cache.barX[i]), (float) cache.barY[i] + c * labelHeight,
						getStyle().getFontMetrics().getPaint());
			}
			break;
		case MaxMin:
			for (int i = 0; i < Label.length; i++) {			
				if (Label[i] == null)
					continue;
				float labelWidth = getStyle().getFontMetrics().measureText(Label[i]);
				float labelHeight = getStyle().getFontMetrics().getLineHeight();
				// A reversed category axis uses the slots from the right, so the first name lands
				// in the rightmost slot, matching the series x positions.
				canvas.drawText(Label[i], (float) (cache.barX[Label.length - i - 1] + (delta - labelWidth) / 2),
						(float) cache.barY[i] + c * labelHeight, getStyle().getFontMetrics().getPaint());
			} 
			break;
		}
	}
}
