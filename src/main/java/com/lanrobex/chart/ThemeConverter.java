/*
 * Builds Theme objects from color data. toTheme copies the color scheme of a ThemeData into a
 * Theme.Builder, and defaultTheme builds a theme from twelve fixed RGB colors, one for each
 * ThemeColor slot it sets.
 */
package com.lanrobex.chart;

import java.util.Map;

import com.lanrobex.chart.SchemeColor.ThemeColor;

public final class ThemeConverter {
	/**
	 * It must be non-null before toTheme runs, since toTheme reads it in its first statements.
	 */
	ThemeData themeSource;
	public ThemeConverter(ThemeData themeSource) {
		this.themeSource = themeSource;
	}
	/**
	 * Create a theme from the theme source; only the color scheme is mapped.
	 * @return the theme
	 */
	public final Theme toTheme() {
		// Create a theme
		Theme mSystemTheme = null;
		Theme.Builder builder = new Theme.Builder();
		if (this.themeSource.getLineStyles() != null && !this.themeSource.getLineStyles().isEmpty()) {
			for (int i = 0; i < this.themeSource.getLineStyles().size(); i++) {
			}
		}

		// Map theme colors.
		final Map<String, FillColor> colorScheme = this.themeSource.getColors();
		// A null or empty color map leaves the builder with no colors set.
		if (colorScheme != null && !colorScheme.isEmpty()) {
			for (Map.Entry<String, FillColor> entry : colorScheme.entrySet()) {
				// Scheme keys are matched exactly and case-sensitively against twelve names; for
				// example, "accent3" gives Accent3 and "folHlink" gives HyperlinkFollowed. Each
				// entry's getRgb value is then wrapped by RgbColor.of.
				final ThemeColor name = entry.getKey()
						.equals("dk1") ? ThemeColor.Dark1 : entry.getKey()
								.equals("dk2") ? ThemeColor.Dark2 : entry.getKey()
										.equals("lt1") ? ThemeColor.Light1 : entry.getKey()
												.equals("lt2") ? ThemeColor.Light2 : entry.getKey()
														.equals("accent1") ? ThemeColor.Accent1 : entry.getKey()
																.equals("accent2") ? ThemeColor.Accent2 : entry.getKey()
																		.equals("accent3") ? ThemeColor.Accent3 : entry.getKey()
																				.equals("accent4") ? ThemeColor.Accent4 : entry.getKey()
																						.equals("accent5") ? ThemeColor.Accent5 : entry.getKey()
																								.equals("accent6") ? ThemeColor.Accent6 : entry.getKey()
																										.equals("hlink") ? ThemeColor.Hyperlink : entry.getKey()
																												.equals("folHlink") ? ThemeColor.HyperlinkFollowed : null;
				builder.setColor(name, RgbColor.of(entry.getValue().getRgb()));
			}
		}

		if (this.themeSource.getFillStyles() != null && !this.themeSource.getFillStyles().isEmpty()) {
			for (int i = 0; i < this.themeSource.getFillStyles().size(); i++) {
			}
		}

		if (this.themeSource.getEffectStyles() != null && !this.themeSource.getEffectStyles().isEmpty()) {
			for (int i = 0; i < this.themeSource.getEffectStyles().size(); i++) {
			}
		}

		// Each call uses a new builder, so every returned Theme is built independently.
		mSystemTheme = builder.build();
		return mSystemTheme;
	}

	/**
	 * Reads no source data; every call builds a fresh theme from the same fixed values.
	 */
	public static Theme defaultTheme() {
		Theme mSystemTheme = null;
		Theme.Builder builder = new Theme.Builder();
		//Dark1
		builder.setColor(ThemeColor.Dark1, RgbColor.of(0x000000));
		//Light1
		builder.setColor(ThemeColor.Light1, RgbColor.of(0xFFFFFF));
		//Dark2
		builder.setColor(ThemeColor.Dark2, RgbColor.of(0x1F497D));
		//Light2
		builder.setColor(ThemeColor.Light2, RgbColor.of(0xEEECE1));
		//Accent1
		builder.setColor(ThemeColor.Accent1, RgbColor.of(0x4F81BD));
		//Accent2
		builder.setColor(ThemeColor.Accent2, RgbColor.of(0xC0504D));
		//Accent3
		builder.setColor(ThemeColor.Accent3, RgbColor.of(0x9BBB59));
		//Accent4
		builder.setColor(ThemeColor.Accent4, RgbColor.of(0x8064A2));
		//Accent5
		builder.setColor(ThemeColor.Accent5, RgbColor.of(0x4BACC6));
		//Accent6
		builder.setColor(ThemeColor.Accent6, RgbColor.of(0xF79646));
		//Hyperlink
		builder.setColor(ThemeColor.Hyperlink, RgbColor.of(0x0000ff));
		//HyperlinkFollowed
		builder.setColor(ThemeColor.HyperlinkFollowed, RgbColor.of(0x800080));

		mSystemTheme = builder.build();
		return mSystemTheme;
	}
}
