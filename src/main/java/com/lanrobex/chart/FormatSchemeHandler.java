/*
 * Handles the fmtScheme element by routing the fillStyleLst and lnStyleLst children to their list
 * handlers. FillStyleSink stores each ThemeFont it accepts in the ThemeData fill-style or
 * line-style list.
 */
package com.lanrobex.chart;

public final class FormatSchemeHandler extends ContainerHandler {
	public FormatSchemeHandler(ThemeData themedata) {
		super("fmtScheme");
		children = (new ChildMatcher[]{
				new ChildElement("fillStyleLst", new FillStyleListHandler(
						new FillStyleSink(themedata, 0)), true),
				new ChildElement("lnStyleLst", new LineStyleListHandler(
						themedata), true)});
	}

	public static final class FillStyleSink implements ThemeSink {
		ThemeData theme;
		int index;

		public FillStyleSink(ThemeData themedata, int i) {
			theme = themedata;
			index = 0;
		}

		@Override
		public final void accept(ThemeFont ternaryfont) {
			// index 0 selects the fill-style list; any other value selects the line-style list.
			if (index == 0) {
				theme.addFillStyle(ternaryfont);
				return;
			} else {
				theme.addLineStyle(ternaryfont);
				return;
			}
		}

		@Override
		public final ThemeData getTheme() {
			return theme;
		}
	}

}
