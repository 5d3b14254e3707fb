package com.lanrobex.chart;

/**
 * The style information of series.
 */
public final class SeriesStyle
{
	/**
	 * The series index.
	 */
	int index;

	public ColorRef valueFormat;

	public LineSpec labelStyle;

	public PositionSpec positionStyle;

	public StyleSpec lineStyle;

	public StyleSpec fillStyle;

	public SeriesStyle(int index)
	{
		this.index = index;
	}

	/**
	 * Returns the series index.
	 */
	public final int getIndex()
	{
		return index;
	}

	/**
	 * Mutable holder with the same public fields as SeriesStyle; the constructor sets only index,
	 * the rest start null.
	 */
	public final static class Builder
	{
		/**
		 * The series index.
		 */
		public int index;

		public ColorRef valueFormat;

		public LineSpec labelStyle;

		public PositionSpec positionStyle;

		public StyleSpec lineStyle;

		public StyleSpec fillStyle;

		public Builder(int index)
		{
			this.index = index;
		}
	}
}
