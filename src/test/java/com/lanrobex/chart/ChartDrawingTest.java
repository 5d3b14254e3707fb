package com.lanrobex.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * D18 chart drawing: a column chart (AxisRenderer), a line chart (AxisChart) and the axis layer
 * (AxisLabelLayer) of three series, with the legend below, at either side or none; a group
 * (GroupRenderer) of such charts. Series lines are 2 px wide, the value grid 3 px.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartDrawingTest {
    private static final int W = 400, H = 300, EMU_PER_PX = 9525;
    private static final AxisSide[] SIDES = {AxisSide.Bottom, AxisSide.Left, AxisSide.Right, null};
    private final SeriesCollection series = new SeriesCollection();
    private final CategoryAxis values = new CategoryAxis(0, 0, null);
    private final AxisOptions categories = new AxisOptions(0, 0, null);
    private final ChartGroup legend = new ChartGroup();

    /** Records the moves the drawing concatenates and the widths of the lines it strokes. */
    private static final class RecordingCanvas extends Canvas {
        final List<float[]> moves = new ArrayList<float[]>();
        final List<Float> widths = new ArrayList<Float>();
        final List<RectF> bounds = new ArrayList<RectF>();

        RecordingCanvas() {
            super(Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void concat(Matrix matrix) {
            float[] v = new float[9];
            matrix.getValues(v);
            moves.add(new float[] {v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]});
            super.concat(matrix);
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            widths.add(paint.getStrokeWidth());
            RectF drawn = new RectF();
            path.computeBounds(drawn, true);
            bounds.add(drawn);
            super.drawPath(path, paint);
        }
    }

    private void fill(ChartElementBase chart, AxisSide side) {
        series.names = new String[] {"North", "South", "East and West"};
        series.categories = new String[] {"Q1", "Q2", "Q3", "Q4"};
        series.values = new double[][] {{10, 20, 30, 40}, {5, 15, 25, 35}, {42.5, 12, 8, 20}};
        series.items = new ArrayList<SeriesItem>();
        for (int i = 0; i < 3; i++) {
            SeriesEntry entry = new SeriesEntry();
            entry.index = entry.seriesIndex = i;
            entry.stroke = new StrokeSpec();
            entry.stroke.width = entry.stroke.widthKey = 2 * EMU_PER_PX;
            series.items.add(entry);
        }
        for (ChartAxisSpec axis : new ChartAxisSpec[] {values, categories}) {
            axis.scale = axis.orientation = new AxisOrientation(ChartOptions.ScaleDirection.MinMax);
            axis.barIndex = 1;
        }
        values.majorGrid = true;
        values.majorStroke = new StrokeSpec();
        values.majorStroke.width = 3 * EMU_PER_PX;
        values.lineStyle = values.majorValue = SpecialValue.SET;
        legend.side = side;
        chart.width = W;
        chart.height = H;
        chart.series = series;
        chart.legend = side == null ? null : legend;
        chart.colorRef = new ColorRef(2);
        chart.categoryAxes = Collections.singletonList((CategoryAxis) values);
        chart.axisSpecs = Collections.singletonList((ChartAxisSpec) categories);
    }

    private ChartDataModel columnChart(AxisSide side) {
        ChartDataModel chart = new ChartDataModel(null, null, "barChart");
        fill(chart, side);
        chart.chartType = ChartType.Column;
        chart.primary = chart;
        chart.categories = Arrays.asList(series.categories);
        chart.categoryAxis = values;
        chart.valueAxis = categories;
        chart.gapWidth = 150;
        legend.model = chart;
        return chart;
    }

    private AxisChartElement lineChart(AxisSide side) {
        AxisChartElement.Builder builder = new AxisChartElement.Builder(null, "lineChart");
        builder.firstAxisId = new ColorRef(values.axisId = 1);
        builder.secondAxisId = new ColorRef(categories.axisId = 2);
        AxisChartElement lines = builder.build(null);
        AxisChartElement chart = builder.setPrimaryAxis(lines).build(null);
        fill(lines, side);
        fill(chart, side);
        return chart;
    }

    private void assertLaidOut(RectF plot, RectF names, AxisSide side) {
        String where = side + " " + plot + " " + names;
        // The value labels (up to "42.5" measured as "42.500") push the plot right of 15 px, and
        // of a legend at the left; the plot stays above a legend below and left of one at the right.
        float labels = 15 + new ChartStyle().getMetrics().measureText("42");
        assertTrue(where, plot.left > (side == AxisSide.Left ? names.right : 0) + labels);
        assertTrue(where, plot.left < plot.right && plot.right <= (side == AxisSide.Right ? names.left : W));
        assertTrue(where, 0 < plot.top && plot.top < plot.bottom && plot.bottom < (side == AxisSide.Bottom ? names.top : H));
        if (side == AxisSide.Bottom) {
            // The legend's width holds the three measured names, and it is centred below the plot.
            assertTrue(where, names.width() > W * (0.038f * 4 + 0.02f * 3) && names.bottom < H);
            assertEquals(W / 2f, names.centerX(), 0.5f);
        } else if (side != null) {
            // A legend at a side holds the widest name and is centred beside the plot.
            assertTrue(where, names.width() > new ChartStyle().getMetrics().measureText("East and West"));
            assertEquals(H / 2f, names.centerY(), 0.5f);
        }
    }

    private void assertLaidOutAndDrawn(ChartComponent chart, AxisSide side) {
        assertLaidOut(chart.plotBounds, chart.labelBounds, side);
        RecordingCanvas canvas = new RecordingCanvas();
        chart.drawContent(canvas);
        assertTrue(side + " " + canvas.widths, canvas.widths.containsAll(Arrays.asList(2f, 3f)));
    }

    @Test
    public void columnChartLaysOutFromItsSeries() {
        for (AxisSide side : SIDES) {
            assertLaidOutAndDrawn(new AxisRenderer(new ChartContext(), columnChart(side), new ChartStyle(), null), side);
        }
        // Below a fixed maximum of 30, the 40 and 42.5 columns end at the plot's top.
        ChartDataModel capped = columnChart(AxisSide.Bottom);
        values.maximum = new AxisValue(30);
        AxisRenderer renderer = new AxisRenderer(new ChartContext(), capped, new ChartStyle(), null);
        RecordingCanvas canvas = new RecordingCanvas();
        renderer.drawContent(canvas);
        for (RectF drawn : canvas.bounds) {
            assertTrue(drawn + " " + renderer.plotBounds, drawn.top >= renderer.plotBounds.top);
        }
    }

    @Test
    public void lineChartLaysOutFromItsSeries() {
        for (AxisSide side : SIDES) {
            assertLaidOutAndDrawn(new AxisChart(new ChartContext(), lineChart(side), new ChartStyle(), null), side);
        }
        // A series without a stroke and a chart without a colour reference; a series shorter
        // than the categories.
        AxisChartElement chart = lineChart(AxisSide.Bottom);
        chart.colorRef = chart.getPrimaryAxis().colorRef = null;
        ((SeriesEntry) series.items.get(0)).stroke = null;
        series.values[1] = new double[] {5, 15};
        new AxisChart(new ChartContext(), chart, new ChartStyle(), null).drawContent(new RecordingCanvas());
    }

    private AxisLabelLayer axisLayer(AxisSide side) {
        AxisChartModel chart = new AxisChartModel(null, null, "barChart");
        fill(chart, side);
        chart.valueAxis = categories;
        chart.data = series;
        return new AxisLabelLayer(new ChartContext(), chart, new ChartStyle(), null);
    }

    @Test
    public void axisLayerLaysOutFromItsSeries() {
        for (AxisSide side : SIDES) {
            AxisLabelLayer layer = axisLayer(side);
            assertLaidOut(layer.axisBounds, layer.labelBounds, side);
        }
        // The legend's names are measured in their own text size: at 30 pt it is wider than at 8 pt.
        float[] widths = new float[2];
        for (int i = 0; i < 2; i++) {
            legend.entryStyles.clear();
            legend.entryStyles.addAll(Collections.nCopies(3, new AxisRef(i == 0 ? 800000f : 3000000f)));
            widths[i] = axisLayer(AxisSide.Bottom).labelBounds.width();
        }
        assertTrue(Arrays.toString(widths), widths[1] > widths[0]);
    }

    @Test
    public void groupDrawsItsChartsMovedByItsScaledOffset() {
        // The outer group is scaled by 2 and offset by 13 px and 5 px; the inner one by 1 and 4 px.
        GroupModel inner = group(1, 4, 0);
        GroupModel outer = group(2, 13, 5);
        outer.children.add(new GroupChild(columnChart(AxisSide.Bottom), new ChartStyle()));
        outer.children.add(new GroupChild(lineChart(AxisSide.Bottom), new ChartStyle()));
        outer.children.add(new GroupChild(null, inner));
        RecordingCanvas canvas = new RecordingCanvas();
        new GroupRenderer(new ChartContext(), null, outer, null).drawContent(canvas);
        assertEquals(2, canvas.moves.size());
        assertArrayEquals(new float[] {-26, -10}, canvas.moves.get(0), 0.01f);
        assertArrayEquals(new float[] {-4, 0}, canvas.moves.get(1), 0.01f);
        assertTrue(canvas.widths.toString(), canvas.widths.containsAll(Arrays.asList(2f, 3f)));
    }

    private static GroupModel group(int scale, int x, int y) {
        GroupModel group = new GroupModel();
        group.extent = new Extent();
        group.extent.width = scale * W;
        group.extent.height = scale * H;
        group.childExtent = new Extent();
        group.childExtent.width = W;
        group.childExtent.height = H;
        group.offset = new Offset();
        group.offset.x = x * EMU_PER_PX;
        group.offset.y = y * EMU_PER_PX;
        return group;
    }
}
