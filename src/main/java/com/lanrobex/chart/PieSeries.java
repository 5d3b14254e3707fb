package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * Series of a pie chart: its type, size, label position, start angle,
 * exploded points and hole size.
 */
public class PieSeries extends ChartSeries
{
	/**
	 * The view type.
	 */
	private AxisScale<ChartType> seriesType;

	/**
	 * The size of the pie chart relative to its maximum size.
	 */
	private ColorRef size;

	/**
	 * The positions of data labels.
	 */
	private AxisScale<LabelPosition> labelPosition;

	/**
	 * The angle of the first pie.
	 */
	private AxisValue startAngle;

	/**
	 * The exploded points of the pie series.
	 */
	private List<ColorRef> explodedPoints;

	/**
	 * The size of the hole in the center of the doughnut chart.
	 */
	private ColorRef holeSize;

	public PieSeries(ParseContext context, ElementMeta meta, String type)
	{
		super(context, meta, type);
	}

	/**
	 * Returns the view type, {@link ChartType#Pie} when it is not set.
	 */
	public final ChartType getSeriesType()
	{
		return seriesType != null ? this.seriesType.getValue() : ChartType.Pie;
	}

	/**
	 * The size of the pie chart relative to its maximum size, 150 when it is
	 * not set.
	 */
	public final int getSize()
	{
		return size != null ? this.size.getValue() : 150;
	}

	/**
	 * Returns the label position, {@link LabelPosition#Auto} when it is not set.
	 */
	public final LabelPosition getLabelPosition()
	{
		return this.labelPosition != null ? this.labelPosition.getValue() : LabelPosition.Auto;
	}

	/**
	 * The angle of the first pie, 0 when it is not set.
	 */
	public final double getStartAngle()
	{
		return this.startAngle != null ? this.startAngle.getValue() : 0;
	}

	/**
	 * The exploded points of the pie series; empty when none are set.
	 */
	public final List<Integer> getExplodedPoints()
	{
		// A new list on each call; changing it does not affect the series. A null entry in
		// explodedPoints throws NullPointerException.
		List<Integer> explode = new ArrayList<Integer>();
		List<ColorRef> points = this.explodedPoints;
		if (points != null)
		{
			for (ColorRef item : points)
			{
				explode.add(Integer.valueOf(item.getValue()));
			}
		}
		return explode;
	}

	/**
	 * The size of the hole in the center of the doughnut chart, 75 when it is
	 * not set.
	 */
	public final int getHoleSize()
	{
		return this.holeSize != null ? this.holeSize.getValue() : 75;
	}

	public final static class Builder extends ChartSeriesBuilder
	{
		/**
		 * The view type.
		 */
		public AxisScale<ChartType> seriesType;

		/**
		 * The size of the pie chart relative to its maximum size.
		 */
		public ColorRef size;

		/**
		 * The positions of data labels.
		 */
		public AxisScale<LabelPosition> labelPosition;

		/**
		 * The angle of the first pie.
		 */
		public AxisValue startAngle;

		/**
		 * The exploded points of the pie series.
		 */
		public List<ColorRef> explodedPoints;

		/**
		 * The size of the hole in the center of the doughnut chart.
		 */
		public ColorRef holeSize;

		public Builder(ElementMeta meta, String type)
		{
			super(meta, type);
		}

		@Override
		protected final PieSeries newInstance(ParseContext context, ElementMeta meta, String type)
		{
			return new PieSeries(context, meta, type);
		}

		/**
		 * create calls build, which calls super.create rather than this method, so there is no
		 * recursion.
		 */
		@Override
		public final PieSeries create(final ParseContext context)
		{
			return build(context);
		}

		public final PieSeries build(final ParseContext context)
		{
			PieSeries result = super.create(context);

			result.seriesType = seriesType;

			result.size = size;

			result.labelPosition = labelPosition;

			result.startAngle = startAngle;

			// The builder's list is shared, not copied; later changes to it show in the series.
			result.explodedPoints = this.explodedPoints;

			result.holeSize = this.holeSize;

			return result;

		}
	}
}
