/*
 * Lays out and paints a chart's frame on an Android Canvas: the layout methods turn fractional
 * positions from style registries into the rectangles plotBounds, labelBounds and titleBounds,
 * plus a full-size backgroundBounds, and the draw methods fill or write into those rectangles.
 * Layout has to run before drawing, because the background, title, plot-area and legend drawing
 * methods each skip work while their rectangle is null. Several paint calls also size fills from
 * plotBounds. Text is measured and drawn through one shared text-metrics object, so applyTextStyle
 * must be called before each string is measured or drawn.
 */
package com.lanrobex.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;

import java.util.List;

import javax.annotation.Nullable;

public class ChartComponent extends ChartElement<ChartStyle> {

	/**
	 * Holds left, top, right and bottom in pixels, as set by layoutBounds. The legend, background
	 * and stroke paint calls also pass its width and height as the fill size.
	 */
	protected RectF plotBounds;

	protected RectF labelBounds;

	protected RectF titleBounds;

	/**
	 * Always starts at the origin and spans the full chart width and height. It is rebuilt on
	 * every layoutBounds call, even when there is no plot-area registry.
	 */
	protected RectF backgroundBounds;

	/**
	 * A grey anti-aliased stroke paint that is recreated on every layoutBounds call.
	 */
	protected Paint strokePaint;

	public ChartComponent(ChartContext context, SlideElement model, ChartStyle style, ChartCallbacks parent) {
		super(context, model, style, parent);
	}

	/**
	 * When the model has a plot-area format registry, converts its stored fractions into
	 * plotBounds. The two scale entries fall back to StyleRegistry.defaults. The four position
	 * entries have no fallback and are dereferenced directly, so the registry must contain them.
	 */
	public void layoutBounds() {

		double REAL_CHART_WIDTH = width();
		double REAL_CHART_HEIGHT = height();

		this.backgroundBounds = new RectF(0, 0, (float) REAL_CHART_WIDTH, (float) REAL_CHART_HEIGHT);

		this.strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.rgb(134, 134, 134));

		StyleRegistry registry = model.getPlotAreaFormat();
		if (registry != null) {
			if (registry.get(3001) == null) {
				StyleRegistry.defaults.get(3001);
			}
			if (registry.get(3002) == null) {
				StyleRegistry.defaults.get(3002);
			}
			if (registry.get(3003) == null) {
				StyleRegistry.defaults.get(3003);
			}
			// The entry under each of these two keys is cast to AxisScale. Its mode() decides
			// below how the third and fourth RectF arguments are derived.
			AxisScale widthScale = (AxisScale) registry.get(3004);
			if (widthScale == null) {
				widthScale = (AxisScale) StyleRegistry.defaults.get(3004);
			}
			AxisScale heightScale = (AxisScale) registry.get(3005);
			if (heightScale == null) {
				heightScale = (AxisScale) StyleRegistry.defaults.get(3005);
			}

			AxisValue axisLeft = (AxisValue) registry.get(3006);
			AxisValue axisTop = (AxisValue) registry.get(3007);
			AxisValue axisWidth = (AxisValue) registry.get(3008);
			AxisValue axisHeight = (AxisValue) registry.get(3009);

			// Left and top are fractions of the chart size. For example, with a chart 400 wide and
			// a stored value of 0.1, x is 40.
			float x = (float) (axisLeft.value() * REAL_CHART_WIDTH);

			float y = (float) (axisTop.value() * REAL_CHART_HEIGHT);

			double width = 0;
			AxisAnchor locationW = (AxisAnchor) widthScale.mode();
			// RectF takes a right edge, not a width. With W=400, x=40 and a stored value of 0.5,
			// Edge gives right=200 and Factor gives right=40+200=240. Any other mode leaves the
			// edge at 0.
			switch (locationW) {
			case Edge:
				width = axisWidth.value() * REAL_CHART_WIDTH;
				break;
			case Factor:
				width = x + axisWidth.value() * REAL_CHART_WIDTH;
				break;
			default:
				break;
			}

			double height = 0;
			AxisAnchor locationH = (AxisAnchor) heightScale.mode();
			switch (locationH) {
			case Edge:
				height = axisHeight.value() * REAL_CHART_HEIGHT;
				break;
			case Factor:
				height = y + axisHeight.value() * REAL_CHART_HEIGHT;
				break;
			default:
				break;
			}

			// The third and fourth arguments are the right and bottom edges worked out above.
			this.plotBounds = new RectF(x, y, (float) width, (float) height);
		}
	}

	/**
	 * Performs the same fraction-to-pixels computation as layoutBounds, using the legend group's
	 * registry, and stores the result in labelBounds. When there is no legend or no registry,
	 * labelBounds keeps whatever value it had before.
	 */
	public void layoutLabels() {

		double REAL_CHART_WIDTH = width();
		double REAL_CHART_HEIGHT = height();

		ChartGroup modelGroup = model.getLegend();
		if (modelGroup != null) {
			modelGroup.getPosition();

			StyleRegistry registry = modelGroup.registry;

			if (modelGroup.title != null) {
				// The legend title is updated before the legend rectangle is computed.
				modelGroup.title.update();
			}

			if (registry != null) {
				if (registry.get(3001) == null) {
					StyleRegistry.defaults.get(3001);
				}
				if (registry.get(3002) == null) {
					StyleRegistry.defaults.get(3002);
				}
				if (registry.get(3003) == null) {
					StyleRegistry.defaults.get(3003);
				}
				AxisScale widthScale = (AxisScale) registry.get(3004);
				if (widthScale == null) {
					widthScale = (AxisScale) StyleRegistry.defaults.get(3004);
				}
				AxisScale heightScale = (AxisScale) registry.get(3005);
				if (heightScale == null) {
					heightScale = (AxisScale) StyleRegistry.defaults.get(3005);
				}

				AxisValue axisLeft = (AxisValue) registry.get(3006);
				AxisValue axisTop = (AxisValue) registry.get(3007);
				AxisValue axisWidth = (AxisValue) registry.get(3008);
				AxisValue axisHeight = (AxisValue) registry.get(3009);

				float x = (float) (axisLeft.value() * REAL_CHART_WIDTH);

				float y = (float) (axisTop.value() * REAL_CHART_HEIGHT);

				double width = 0;
				AxisAnchor locationW = (AxisAnchor) widthScale.mode();
				switch (locationW) {
				case Edge:
					width = axisWidth.value() * REAL_CHART_WIDTH;
					break;
				case Factor:
					width = x + axisWidth.value() * REAL_CHART_WIDTH;
					break;
				default:
					break;
				}

				double height = 0;
				AxisAnchor locationH = (AxisAnchor) heightScale.mode();
				switch (locationH) {
				case Edge:
					height = axisHeight.value() * REAL_CHART_HEIGHT;
					break;
				case Factor:
					height = y + axisHeight.value() * REAL_CHART_HEIGHT;
					break;
				default:
					break;
				}

				this.labelBounds = new RectF(x, y, (float) width, (float) height);
			}

		}
	}

	/**
	 * Computes titleBounds in one of two ways. With an explicit title format, each missing
	 * position defaults to 0, and a missing scale makes the right or bottom edge come from
	 * measured text. With no format, the title is centred horizontally near the top of the chart.
	 */
	protected final void layoutTitle() {

		if (model == null || model.getChartTitle() == null) {
			return;
		}

		double REAL_CHART_WIDTH = width();
		double REAL_CHART_HEIGHT = height();

		ChartTitle title = model.getChartTitle();

		if (title.titleFormat != null) {

			StyleRegistry registry = title.titleFormat;

			if (registry.get(3001) == null) {
				StyleRegistry.defaults.get(3001);
			}
			if (registry.get(3002) == null) {
				StyleRegistry.defaults.get(3002);
			}
			if (registry.get(3003) == null) {
				StyleRegistry.defaults.get(3003);
			}
			AxisScale widthScale = (AxisScale) registry.get(3004);
			if (widthScale == null) {
				widthScale = (AxisScale) StyleRegistry.defaults.get(3004);
			}
			AxisScale heightScale = (AxisScale) registry.get(3005);
			if (heightScale == null) {
				heightScale = (AxisScale) StyleRegistry.defaults.get(3005);
			}

			AxisValue axisLeft = (AxisValue) registry.get(3006);
			AxisValue axisTop = (AxisValue) registry.get(3007);
			AxisValue axisWidth = (AxisValue) registry.get(3008);
			AxisValue axisHeight = (AxisValue) registry.get(3009);

			float x = 0;
			if (axisLeft != null) {
				x = (float) (axisLeft.value() * REAL_CHART_WIDTH);
			}

			float y = 0;
			if (axisTop != null) {
				y = (float) (axisTop.value() * REAL_CHART_HEIGHT);
			}

			double width = 0;
			if (widthScale != null) {
				AxisAnchor locationW = (AxisAnchor) widthScale.mode();
				switch (locationW) {
				case Edge:
					width = axisWidth == null ? 0 : axisWidth.value() * REAL_CHART_WIDTH;
					break;
				case Factor:
					width = axisWidth == null ? 0 : x + axisWidth.value() * REAL_CHART_WIDTH;
					break;
				default:
					break;
				}
			} else {
				// The text style is applied first so that the measurement uses the title's font.
				// For example, with W=500, x=50 and text 100 wide, the right edge is
				// 500*0.012+50+100=156, which leaves 0.006*W padding on each side.
				this.applyTextStyle(title.titleLayout);
				float len = graphics().textMetrics().measureWidth(title.getTitle());
				width = width() * 0.006f * 2 + x + len;
			}

			double height = 0;
			if (heightScale != null) {
				AxisAnchor locationH = (AxisAnchor) heightScale.mode();
				switch (locationH) {
				case Edge:
					height = axisHeight == null ? 0 : axisHeight.value() * REAL_CHART_HEIGHT;
					break;
				case Factor:
					height = axisHeight == null ? 0 : y + axisHeight.value() * REAL_CHART_HEIGHT;
					break;
				default:
					break;
				}
			} else {
				// For example, with H=300, y=0 and a text height of 20, the bottom edge is
				// 20+0+300*0.04=32. drawTitle uses this 0.02*H top padding.
				this.applyTextStyle(title.titleLayout);
				float len = graphics().textMetrics().getHeight();
				height = len + y + height() * 0.02f * 2;
			}

			this.titleBounds = new RectF(x, y, (float) width, (float) height);

		} else {
			// 主标题图center，默认
			this.applyTextStyle(title.titleLayout);
			float titleWidth = graphics().textMetrics().measureWidth(title.getTitle());
			float titleHeight = graphics().textMetrics().getHeight();

			// For example, with W=500 and a title 100 wide, x=200 and the right edge is
			// 200+100+6=306. With H=300, the top is 9.
			float x = (width() - titleWidth) / 2;
			float width = width() * 0.006f * 2 + x + titleWidth;

			float y = height() * 0.03f;
			float height = titleHeight + y + height() * 0.02f * 2;

			this.titleBounds = new RectF(x, y, width, height);
		}
	}

	@Override
	public void refresh() {
		super.refresh();
	}

	@Override
	public void drawContent(Canvas canvas) {
		super.drawContent(canvas);
	}

	/**
	 * Fills the whole chart rectangle, but only after plotBounds exists, because the fill is sized
	 * to the plot width and height. The chart-area fill takes priority, and the theme's background
	 * fill is used otherwise.
	 */
	public final void drawBackground(Canvas canvas) {
		if (backgroundBounds != null) {
			if (plotBounds != null) {
				Paint backgroundPaint = new Paint();
				LineSpec plotAreaLine = model.getChartAreaFill();
				PaintApplier painter = new PaintApplier();
				if (plotAreaLine == null) {
					ColorRef ref = model.getColorRef();
					if (ref != null) {
						painter.apply(backgroundPaint, new ThemeColorScheme(ref.value()).getBackgroundFill(),
								context.getTheme(), getFillStyle(), plotBounds.width(), plotBounds.height(),
								context.document, graphics());
					}
				} else {
					painter.apply(backgroundPaint, plotAreaLine, getFillStyle(), plotBounds.width(), plotBounds.height(),
							context.document, graphics());
				}
				// When neither fill source exists, the rectangle is still drawn using a new
				// Paint's default settings.
				canvas.drawRect(backgroundBounds, backgroundPaint);
			}
		}
	}

	/**
	 * Draws the title inset by the same 0.006*W and 0.02*H padding that layoutTitle added.
	 * Subtracting the paint's negative ascent places the text's baseline so that its top sits at
	 * that inset.
	 */
	public final void drawTitle(Canvas canvas) {

		if (this.titleBounds != null) {

			ChartTitle title = model.getChartTitle();

			this.applyTextStyle(title.titleLayout);

			canvas.drawText(title.getTitle(), titleBounds.left + width() * 0.006f,
					titleBounds.top + (float) height() * 0.02f - graphics().textMetrics().getPaint().ascent(),
					graphics().textMetrics().getPaint());
		}
	}

	/**
	 * Paints plotBounds using the model's plot-area fill, or the theme background fill when that
	 * fill is null. The fill is sized to the plot rectangle.
	 */
	public void drawPlotArea(Canvas canvas) {

		// draw plot
		if (this.plotBounds != null) {
			Paint backgroundPaint = new Paint();
			PaintApplier painter = new PaintApplier();
			LineSpec plotAreaLine = model.getPlotAreaFill();
			// plot background
			if (plotAreaLine == null) {
				ColorRef ref = model.getColorRef();
				if (ref != null) {
					painter.apply(backgroundPaint, new ThemeColorScheme(ref.value()).getBackgroundFill(),
							context.getTheme(), getFillStyle(), plotBounds.width(), plotBounds.height(),
							context.document, graphics());
				}
			} else {
				painter.apply(backgroundPaint, plotAreaLine, getFillStyle(), plotBounds.width(), plotBounds.height(),
						context.document, graphics());
			}

			canvas.drawRect(plotBounds, backgroundPaint);
		}
	}

	/**
	 * Draws one coloured square and one name per series name, either stacked or in a row depending
	 * on the legend position. The legend model and plotBounds must both be set, because they are
	 * used here without null checks.
	 */
	public void drawLabels(Canvas canvas) {

		if (this.labelBounds != null && model != null && model.getSeries() != null
				&& model.getSeries().getNames() != null) {

			String[] legendArr = model.getSeries().getNames();

			Paint[] legendStrokePaints = new Paint[legendArr.length];
			ColorSource src = null;
			ColorRef ref = model.getColorRef();
			if (ref != null) {
				src = new ThemeColorScheme(ref.value());
			}

			SeriesCollection series = model.getSeries();
			int count = series.count();
			List<SeriesItem> items = series.items;

			if (items == null || items.isEmpty()) {
				return;
			}

			// Paints are indexed by each series item's position. An explicit line spec wins over
			// the theme colour chosen by seriesIndex out of count. A slot that neither source
			// fills stays null and is replaced with a default Paint when drawn.
			for (int i = 0; i < items.size(); i++) {
				SeriesEntry item = (SeriesEntry) items.get(i);
				int clo = item.seriesIndex;
				LineSpec line = item.line;
				if (line != null) {
					legendStrokePaints[i] = new Paint();
					PaintApplier painter = new PaintApplier();
					DrawingContext f = getFillStyle();
					painter.apply(legendStrokePaints[i], line, f, plotBounds.width(), plotBounds.height(),
							context.document, graphics());
				} else if (src != null) {
					legendStrokePaints[i] = new Paint();
					PaintApplier painter = new PaintApplier();
					DrawingContext f = getFillStyle();
					painter.apply(legendStrokePaints[i], src.getLineColor(clo, count), context.getTheme(), f,
							plotBounds.width(), plotBounds.height(), context.document, graphics());
				}
			}

			float legendMax = 0, maxWidth = 0, legendHeight = 0;

			// Each entry's style is applied before it is measured, so the maximum height and width
			// reflect that entry's own font.
			for (int i = 0; i < legendArr.length; i++) {
				this.applyTextStyle(model.getLegend().getEntryStyle(i));
				if (legendMax < graphics().textMetrics().getHeight()) {
					legendMax = graphics().textMetrics().getHeight();
				}
				if (maxWidth < graphics().textMetrics().measureWidth(legendArr[i])) {
					maxWidth = graphics().textMetrics().measureWidth(legendArr[i]);
				}
			}
			// The swatch side is half the tallest entry's text height. For example, a text height
			// of 16 gives 8-pixel squares.
			legendHeight = legendMax * 0.5f;

			// TopRight, Left and Right stack the entries vertically. Bottom and Top lay them out
			// in one row. Any other position draws nothing.
			switch (model.getLegend().getPosition()) {
			case TopRight:
			case Left:
			case Right:

				// 图例纵向排列
				for (int i = 0; i < legendArr.length; i++) {

					float x = labelBounds.left + width() * 0.02f;

					// Rows are 0.12*H apart, starting 0.04*H below the top. For example, with
					// H=300 the squares start at top+12, top+48 and top+84.
					float y = labelBounds.top + height() * 0.04f + height() * 0.12f * i;

					RectF r = createRect(x, y, legendHeight);

					Paint paintRect = legendStrokePaints[i];
					if (paintRect == null) {
						paintRect = new Paint();
					}
					canvas.drawRect(r, paintRect);

					this.applyTextStyle(model.getLegend().getEntryStyle(i));

					float textX = labelBounds.left + legendHeight + width() * 0.02f * 2;
					float textY = labelBounds.top + height() * 0.04f + height() * 0.12f * i + legendHeight / 2
							+ (float) graphics().textMetrics().getLineSpacing() * 5 / 3;

					canvas.drawText(legendArr[i], textX, textY, graphics().textMetrics().getPaint());
				}
				break;

			case Bottom:
			case Top:

				float pushX = 0;
				for (int i = 0; i < legendArr.length; i++) {

					this.applyTextStyle(model.getLegend().getEntryStyle(i));
					// 如果paint为空，创建一个
					Paint paint = legendStrokePaints[i];
					if (paint == null) {
						paint = new Paint();
					}

					// For example, with W=500, a swatch side of 8 and a first name 40 wide: entry
					// 0 has its square at left+19 and its text at left+37. Entry 1 has its square
					// at left+38+10+40+8=left+96 and its text at left+114.
					float x = labelBounds.left + width() * 0.038f * (i + 1) + width() * 0.02f * i + pushX + i
							* legendHeight;
					float y = labelBounds.top + height() * 0.03f;
					RectF r = createRect(x, y, legendHeight);
					canvas.drawRect(r, paint);

					float textX = labelBounds.left + width() * 0.038f * (i + 1) + width() * 0.02f * i + pushX
							+ legendHeight * (i + 1) + width() * 0.02f;
					float textY = labelBounds.top + height() * 0.03f + legendHeight / 2
							+ (float) graphics().textMetrics().getLineSpacing() * 5 / 3;
					canvas.drawText(legendArr[i], textX, textY, graphics().textMetrics().getPaint());

					// The running text width pushes each following entry to the right.
					pushX += graphics().textMetrics().measureWidth(legendArr[i]);
				}
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Uses the model's drawing context, falling back to the context-wide default when the model
	 * has none.
	 */
	public final DrawingContext getFillStyle() {
		DrawingContext f = model.getDrawingContext();
		if (f == null) {
			f = context.getDefaultDrawingContext();
		}
		return f;
	}

	/**
	 * Builds a path that holds a single straight segment from the first point to the second.
	 */
	public static Path createLinePath(double x1, double y1, double x2, double y2) {
		Path p = new Path();
		p.moveTo((float) x1, (float) y1);
		p.lineTo((float) x2, (float) y2);
		return p;
	}

	/**
	 * Configures the paint as an anti-aliased stroke from the spec's cap, join, miter limit,
	 * width, dash and fill. plotBounds must already be laid out, because its size is passed to the
	 * fill.
	 */
	public final void applyStrokeStyle(Paint painter, StrokeSpec stroke) {

		painter.setAntiAlias(true);
		painter.setStyle(Paint.Style.STROKE);
		LineStyles.LineCap capType = stroke.getCap();
		if (capType != null) {
			switch (capType) {
			case Flat:
				painter.setStrokeCap(Paint.Cap.BUTT);
				break;
			case Round:
				painter.setStrokeCap(Paint.Cap.ROUND);
				break;
			case Square:
				painter.setStrokeCap(Paint.Cap.SQUARE);
				break;
			default:
				painter.setStrokeCap(null);
				break;
			}
		}

		LineStyles.LineJoin joinType = stroke.getJoin();
		if (joinType != null) {
			switch (joinType) {
			case Bevel:
				painter.setStrokeJoin(Paint.Join.BEVEL);
				break;
			case Miter:
				painter.setStrokeJoin(Paint.Join.MITER);
				break;
			case Round:
				painter.setStrokeJoin(Paint.Join.ROUND);
				break;
			default:
				painter.setStrokeJoin(null);
			}
		}

		int ml = stroke.getMiterLimit();
		// The stored limit is divided by 1000. For example, 800000 becomes 800.
		float miterLimint = (float) ml / 1000;
		painter.setStrokeMiter(miterLimint);

		int wi = stroke.getWidth();
		float strokeWidth = graphics().toDeviceWidth(wi);
		painter.setStrokeWidth(strokeWidth);

		LineDash dash = stroke.getDash();
		if (dash != null) {
			// The check compares classes, so any instance of the same class as either preset skips
			// the dash effect.
			if (!(DashPresets.dashNone.getClass().isInstance(dash)
					|| DashPresets.dashSolid.getClass().isInstance(dash))) {
				int[] patte = dash.getPattern();
				float unit = graphics().toDeviceWidth(stroke.getWidth());
				float[] pattern = new float[patte.length];
				for (int i = 0; i != patte.length; i++) {
					// Dash lengths are multiples of the stroke width. For example, a pattern of
					// {3, 1} with a 2-pixel width becomes {6, 2}.
					pattern[i] = patte[i] * unit;
				}
				PathEffect effect = new DashPathEffect(pattern, 2);
				painter.setPathEffect(effect);
			}
		}

		PaintApplier paintApplier = new PaintApplier();

		if (stroke.getFill() == null) {
			ColorRef ref = model.getColorRef();
			if (ref != null) {
				paintApplier.apply(painter, new ThemeColorScheme(ref.value()).getBackgroundFill(), context.getTheme(),
						getFillStyle(), plotBounds.width(), plotBounds.height(), context.document, graphics());
			}
		} else {
			paintApplier.apply(painter, stroke.getFill(), getFillStyle(), plotBounds.width(), plotBounds.height(),
					context.document, graphics());
		}
	}

	/**
	 * First resets every text attribute to AxisRef.DEFAULT, then overlays the given reference when
	 * it is non-null. A null reference therefore means the default style, not the previous one.
	 * The size is divided by 100000; for example, 180000 becomes 1.8.
	 */
	public final void applyTextStyle(@Nullable AxisRef axisRef) {
		TextMetrics m = graphics().textMetrics();

		m.setSize((double) (AxisRef.DEFAULT.getSize() / 1000.f / 100.f));
		m.setBold(AxisRef.DEFAULT.getBold());
		m.setItalic(AxisRef.DEFAULT.getItalic());
		m.setUnderline(AxisRef.DEFAULT.getUnderline());
		m.setStrike(AxisRef.DEFAULT.getStrike());
		m.setColor(AxisRef.DEFAULT.resolveColor(getFillStyle()));
		m.setFont(graphics().resolveFont(AxisRef.DEFAULT.getFontRef()));
		m.setAlignment(AxisRef.DEFAULT.getAlignment());
		m.setFace(AxisRef.DEFAULT.resolveFace(getFillStyle()));

		if (axisRef != null) {
			AxisRefView view = new AxisRefAdapter(axisRef);

			m.setSize((double) (view.getSize() / 1000.f / 100.f));
			m.setBold(view.getBold());
			m.setItalic(view.getItalic());
			m.setUnderline(view.getUnderline());
			m.setStrike(view.getStrike());
			m.setColor(view.resolveColor(getFillStyle()));
			m.setFont(graphics().resolveFont(view.getFontRef()));
			m.setAlignment(view.getAlignment());
			m.setFace(view.resolveFace(getFillStyle()));
		}
	}

	// x，y左上角，h为正方形边长
	public static RectF createRect(float x, float y, float h) {
		return new RectF(x, y, x + h, y + h);
	}

}
