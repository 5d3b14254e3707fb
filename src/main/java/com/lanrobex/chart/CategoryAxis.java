/*
 * Configures a category chart axis. A Builder fills a CategoryAxis with category labels, optional
 * minimum and maximum bounds and a label position. Later, buildAxis turns the bounds into chart
 * options. Which bounds are set decides which of four axisHelper calls runs, so an unset bound is
 * simply not passed.
 */
package com.lanrobex.chart;

public final class CategoryAxis extends AxisOptions {
    AxisScale<AxisPosition> categoryLabels;
    AxisValue minimum;
    AxisValue maximum;
    LabelPosition labelPosition;

    protected CategoryAxis(int kind, int dim, ChartPart.Builder parent) {
        super(kind, dim, parent);
    }

    @Override
    public final ChartOptions.Builder buildAxis(SeriesCollection seriesCollection) {
        // The four branches cover every null and non-null combination of the two bounds, so the
        // final else is never reached. Each set bound is passed as its unwrapped getValue().
        if (this.minimum == null && this.maximum == null) {
            return this.axisHelper.buildDefault(seriesCollection);
        } else if (this.minimum != null && this.maximum == null) {
            return this.axisHelper.buildWithMinimum(seriesCollection, this.minimum.getValue());
        } else if (this.minimum == null && this.maximum != null) {
            return this.axisHelper.buildWithMaximum(seriesCollection, this.maximum.getValue());
        } else if (this.minimum != null && this.maximum != null) {
            return this.axisHelper.buildWithBounds(seriesCollection, this.minimum.getValue(), this.maximum.getValue());
        } else {
            throw new IllegalStateException("Unreachable State");
        }
    }

    public static enum AxisPosition {
        Between,
        MidpointOfCategory;

        private AxisPosition() {
        }
    }

    public static final class Builder extends AxisOptions.Builder {
        @Override
        protected final AxisOptions createAxis(int kind, int dim, ChartPart.Builder parent) {
            return new CategoryAxis(kind, dim, parent);
        }

        public Builder(int kind, int dim, ChartPart.Builder parent) {
            super(kind, dim, parent);
        }

        public final CategoryAxis.Builder setCategoryLabels(AxisScale<AxisPosition> labels) {
            ((CategoryAxis) this.axis).categoryLabels = labels;
            return this;
        }

        public final CategoryAxis.Builder setMinimum(AxisValue minimum) {
            ((CategoryAxis) this.axis).minimum = minimum;
            return this;
        }

        public final CategoryAxis.Builder setMaximum(AxisValue maximum) {
            ((CategoryAxis) this.axis).maximum = maximum;
            return this;
        }

        public final CategoryAxis.Builder setLabelPosition(LabelPosition labelPosition) {
            ((CategoryAxis) this.axis).labelPosition = labelPosition;
            return this;
        }
    }
}
