package com.lanrobex.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** D18 chart drawing: a column chart (AxisRenderer) and a line chart (AxisChart) of three series. */
@RunWith(RobolectricTestRunner.class)
public class ChartDrawingTest {
    private static final int W = 400, H = 300;
    private final SeriesCollection series = new SeriesCollection();
    private final CategoryAxis values = new CategoryAxis(0, 0, null);
    private final AxisOptions categories = new AxisOptions(0, 0, null);
    private final ChartGroup legend = new ChartGroup();

    private void fill(ChartElementBase chart) {
        series.names = new String[] {"North", "South", "East and West"};
        series.categories = new String[] {"Q1", "Q2", "Q3", "Q4"};
        series.values = new double[][] {{10, 20, 30, 40}, {5, 15, 25, 35}, {42.5, 12, 8, 20}};
        series.items = new ArrayList<SeriesItem>();
        for (int i = 0; i < 3; i++) {
            SeriesEntry entry = new SeriesEntry();
            entry.index = entry.seriesIndex = i;
            series.items.add(entry);
        }
        for (ChartAxisSpec axis : new ChartAxisSpec[] {values, categories}) {
            axis.scale = axis.orientation = new AxisOrientation(ChartOptions.ScaleDirection.MinMax);
            axis.barIndex = 1;
        }
        legend.side = AxisSide.Bottom;
        chart.width = W;
        chart.height = H;
        chart.series = series;
        chart.legend = legend;
        chart.colorRef = new ColorRef(2);
        chart.categoryAxes = Collections.singletonList((CategoryAxis) values);
        chart.axisSpecs = Collections.singletonList((ChartAxisSpec) categories);
    }

    private void assertLaidOutAndDrawn(ChartComponent chart) {
        RectF plot = chart.plotBounds;
        // The value labels (up to "42.5" measured as "42.500") push the plot right of 15 px.
        assertTrue(plot.toString(), plot.left > 15 + new ChartStyle().getMetrics().measureText("42"));
        assertTrue(plot.toString(), plot.top > 0 && plot.bottom < chart.labelBounds.top && plot.right <= W);
        // The legend's width holds the three measured names, and it is centred below the plot.
        RectF names = chart.labelBounds;
        assertTrue(names.toString(), names.width() > W * (0.038f * 4 + 0.02f * 3) && names.bottom < H);
        assertEquals(W / 2f, names.centerX(), 0.5f);
        chart.drawContent(new Canvas(Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void columnChartLaysOutFromItsSeries() {
        ChartDataModel chart = new ChartDataModel(null, null, "barChart");
        fill(chart);
        chart.chartType = ChartType.Column;
        chart.primary = chart;
        chart.categories = Arrays.asList(series.categories);
        chart.categoryAxis = values;
        chart.valueAxis = categories;
        chart.gapWidth = 150;
        legend.model = chart;
        assertLaidOutAndDrawn(new AxisRenderer(new ChartContext(), chart, new ChartStyle(), null));
    }

    @Test
    public void lineChartLaysOutFromItsSeries() {
        AxisChartElement.Builder builder = new AxisChartElement.Builder(null, "lineChart");
        builder.firstAxisId = new ColorRef(values.axisId = 1);
        builder.secondAxisId = new ColorRef(categories.axisId = 2);
        AxisChartElement lines = builder.build(null);
        AxisChartElement chart = builder.setPrimaryAxis(lines).build(null);
        fill(lines);
        fill(chart);
        assertLaidOutAndDrawn(new AxisChart(new ChartContext(), chart, new ChartStyle(), null));
    }
}
