/*
 * Holds the attributes of one chart axis and finds the category axis and axis spec that belong to
 * it. Parsing fills the public fields of the nested Builder; buildAxisGroup, which build delegates
 * to, lets the base build create the instance through newInstance and then copies every builder
 * field onto it. Both finders scan lists held by the base class and compare each entry against the
 * first and second axis ids, so those ids must be set before either finder is called.
 */
package com.lanrobex.chart;

import java.util.List;

import javax.annotation.Nullable;

public class AxisChartElement extends ChartElementBase
{

	/*
	 * Attributes
	 */

	private ColorRef axisId;

	private boolean visible;

	private boolean reversed;

	// line style and witdh
	private LineSpec lineStyle;

	private PositionSpec lineWidth;

	private ColorRef firstAxisId;

	private ColorRef secondAxisId;

	private LineSpec labelStyle;

	private PositionSpec labelFormat;

	private LineSpec titleStyle;

	private PositionSpec titleFormat;

	private StyleSpec majorTick;

	private StyleSpec minorTick;

	private AxisChartElement primaryAxis;

	private AxisChartElement secondaryAxis;

	public AxisChartElement(ParseContext context, ElementMeta meta, String type)
	{
		super(context, meta, type);
	}

	public final AxisChartElement getPrimaryAxis()
	{
		return this.primaryAxis;
	}

	public final AxisChartElement getSecondaryAxis()
	{
		return this.secondaryAxis;
	}

	/**
	 * Unwraps the first axis id and throws when it is absent; getSecondAxisId below follows the
	 * same rule for the second id.
	 */
	private int getFirstAxisId()
	{
		if (firstAxisId == null)
		{
			throw new RuntimeException("Axis id can't be empty");
		}
		else
		{
			return firstAxisId.getValue();
		}
	}

	private int getSecondAxisId()
	{
		if (secondAxisId == null)
		{
			throw new RuntimeException("Axis id can't be empty");
		}
		else
		{
			return secondAxisId.getValue();
		}
	}

	/**
	 * Returns the last category axis whose id equals the first or the second
	 * axis id, or null if none matches.
	 */
	@Nullable
	public final CategoryAxis findAxisItem()
	{
		List<CategoryAxis> catetoryAxisItems = this.categoryAxes;
		if (catetoryAxisItems != null)
		{
			CategoryAxis item = null;
			for (CategoryAxis i : catetoryAxisItems)
			{
				// Both ids are read for each entry, so a missing id throws as soon as the list has
				// one entry, while an empty list returns null without reading them. A later match
				// overwrites an earlier one, so the last match wins.
				if (this.getFirstAxisId() == i.getAxisId() || this.getSecondAxisId() == i.getAxisId())
				{
					item = i;
				}
			}
			return item;
		}
		return null;
	}

	/**
	 * Returns the last axis spec whose id equals the first or the second axis
	 * id, or null if none matches.
	 */
	@Nullable
	public final ChartAxisSpec findAxisTitle()
	{
		List<ChartAxisSpec> titles = this.axisSpecs;
		if (titles != null)
		{
			ChartAxisSpec item = null;
			for (ChartAxisSpec i : titles)
			{
				// Same matching as findAxisItem: an empty list returns null, a missing id throws
				// on the first entry, and the last matching spec wins.
				if (this.getFirstAxisId() == i.getAxisId() || this.getSecondAxisId() == i.getAxisId())
				{
					item = i;
				}
			}
			return item;
		}
		return null;
	}

	public final static class Builder extends ChartElementBuilder
	{

		public ColorRef axisId;

		public boolean visible;

		public boolean reversed;

		// line style and witdh
		public LineSpec lineStyle;

		public PositionSpec lineWidth;

		public ColorRef firstAxisId;

		public ColorRef secondAxisId;

		public LineSpec labelStyle;

		public PositionSpec labelFormat;

		public LineSpec titleStyle;

		public PositionSpec titleFormat;

		public StyleSpec majorTick;

		public StyleSpec minorTick;

		/**
		 * Primary and secondary axes are private here, so only the chaining setters below can set
		 * them.
		 */
		private AxisChartElement primaryAxis;

		private AxisChartElement secondaryAxis;

		public Builder(ElementMeta meta, String type)
		{
			super(meta, type);
		}

		public final Builder setPrimaryAxis(AxisChartElement axisGroup)
		{
			this.primaryAxis = axisGroup;
			return this;
		}

		public final Builder setSecondaryAxis(AxisChartElement axisGroup)
		{
			this.secondaryAxis = axisGroup;
			return this;
		}

		@Override
		protected final AxisChartElement newInstance(ParseContext context, ElementMeta meta,
				String type)
		{
			return new AxisChartElement(context, meta, type);
		}

		@Override
		public final AxisChartElement build(final ParseContext context)
		{
			return buildAxisGroup(context);
		}

		/**
		 * The base build runs first and creates the element through newInstance. The assignments
		 * then copy references, so the element shares the builder's spec objects rather than
		 * owning copies.
		 */
		public final AxisChartElement buildAxisGroup(final ParseContext context)
		{
			AxisChartElement result = super.build(context);
			result.reversed = reversed;
			result.lineStyle = lineStyle;
			result.lineWidth = lineWidth;
			result.visible = visible;
			result.axisId = axisId;

			result.labelStyle = labelStyle;
			result.labelFormat = labelFormat;

			result.titleStyle = titleStyle;
			result.titleFormat = titleFormat;

			result.majorTick = majorTick;
			result.minorTick = minorTick;

			result.firstAxisId = firstAxisId;
			result.secondAxisId = secondAxisId;

			result.primaryAxis = primaryAxis;
			result.secondaryAxis = secondaryAxis;
			return result;
		}
	}
}
