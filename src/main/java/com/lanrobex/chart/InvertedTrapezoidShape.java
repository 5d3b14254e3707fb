/*
 * Draws one closed trapezoid on a 5-unit grid with its full-width edge at the top and a narrower
 * bottom edge from 1 to 4. onChanged caches four fifths of x, so the text box from x/5 to 4x/5
 * matches that bottom edge and stays inside the slanted sides.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class InvertedTrapezoidShape extends ShapeBase2 {
	private double nineTenthsX;
	private double fourFifthsX;

	@Override
	public final TextRect createPath() {
		return new TextRect((int) (x / 5), 0, (int) fourFifthsX, (int) y);
	}

	@Override
	public final List<PathData> getPaths() {
		List<PathData> paths = new ArrayList<PathData>();

		PathData path_0 = new PathData();
		path_0.height = 5.0;
		path_0.width = 5.0;
		{
			path_0.addCommand(new MoveTo(0, 0));
			path_0.addCommand(new LineTo(5, 0));
			path_0.addCommand(new LineTo(4, 5));
			path_0.addCommand(new LineTo(1, 5));
			path_0.addCommand(new ClosePath());
		}
		paths.add(path_0);
		return paths;
	}

	@Override
	public final void onChanged() {
		fourFifthsX = x * 4 / 5;
		nineTenthsX = x * 9 / 10;
	}
}
