package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Builds a linear value axis over the series values: from the smallest to the largest value (0
// included) unless a bound is given, 5 major steps, each of 5 minor steps.
public class AxisRange {
    public ChartOptions.Builder buildDefault(SeriesCollection seriesCollection) { return build(seriesCollection, null, null); }
    public ChartOptions.Builder buildWithMinimum(SeriesCollection seriesCollection, float value) { return build(seriesCollection, (double) value, null); }
    public ChartOptions.Builder buildWithMaximum(SeriesCollection seriesCollection, float value) { return build(seriesCollection, null, (double) value); }
    public ChartOptions.Builder buildWithBounds(SeriesCollection seriesCollection, float value1, float value2) { return build(seriesCollection, (double) value1, (double) value2); }

    private static SeriesValues build(SeriesCollection series, Double minimum, Double maximum) {
        double low = 0;
        double high = 0;
        for (double[] row : series.getValues()) {
            for (double value : row) {
                low = Math.min(low, value);
                high = Math.max(high, value);
            }
        }
        SeriesValues values = new SeriesValues();
        values.minimum = minimum != null ? minimum : low;
        values.maximum = maximum != null ? maximum : high;
        values.xValues = values.primary = values.values = steps(values.minimum, values.maximum, 5);
        values.yValues = values.secondary = steps(values.minimum, values.maximum, 25);
        return values;
    }

    private static List<Double> steps(double from, double to, int count) {
        List<Double> list = new ArrayList<Double>();
        for (int i = 0; i <= count; i++) {
            list.add(from + (to - from) * i / count);
        }
        return list;
    }

    // The same values under AxisRenderer's names: xValues are the major values, yValues the minor.
    public static class SeriesValues extends com.lanrobex.chart.SeriesValues {
        public List<Double> xValues;
        public List<Double> yValues;
    }
}
