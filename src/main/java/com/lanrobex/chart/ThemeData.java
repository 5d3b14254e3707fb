/*
 * Holds theme data gathered while parsing: named colors, fill, line and effect style lists, major
 * and minor fonts, and values copied from a ThemeLoader. Handlers add entries through the add and
 * put methods. Readers look entries up by index or by name, and an index out of range gives a new
 * default object instead of failing. Color names can be redirected through the fontAliases map
 * before lookup.
 */
package com.lanrobex.chart;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public final class ThemeData {
	protected Vector<ThemeFont> fillStyles;
	protected Vector<EffectStyle> effectStyles;
	private ParagraphStyle paraDefaults[];
	protected Vector<ThemeFont> lineStyles;
	protected String majorFont;
	protected String minorFont;
	public ThemeData() {
		colors = new HashMap<String, FillColor>();
		lineStyles = new Vector<ThemeFont>();
		fillStyles = new Vector<ThemeFont>();
		effectStyles = new Vector<EffectStyle>();
	}

	public final void addLineStyle(ThemeFont ternaryfont) {
		lineStyles.add(ternaryfont);
	}

	public final void putColor(String s, FillColor fillcolor) {
		colors.put(s, fillcolor);
	}

	public final void addFillStyle(ThemeFont ternaryfont) {
		fillStyles.add(ternaryfont);
	}

	public final void addEffectStyle(EffectStyle effectstyle) {
		effectStyles.add(effectstyle);
	}

	public final FillColor getColor(String s) {
		String s1 = s;
		// An alias replaces the name only when the map has an entry for it; otherwise the name is
		// looked up as given, and an unknown name returns null.
		if (fontAliases != null) {
			String s2 = fontAliases.get(s);
			if (s2 != null)
				s1 = s2;
		}
		return colors.get(s1);
	}

	// Scales the third color component by i/255 (when i is below 255) and moves it towards 255 when j is above 0.
	public final FillColor tintColor(String s, int i, int j) {
		// FillColor(0) is what the method returns when the named color is missing.
		FillColor fillcolor = new FillColor(0);
		FillColor fillcolor1 = getColor(s);
		if (fillcolor1 != null) {
			int ai[] = null;
			// With i of 255 or more the color is kept as is; with i 128 and component 200, 128 *
			// 200 / 255 gives 100 after integer division.
			if (i >= 255) {
				fillcolor = fillcolor1;
			} else {
				ai = ColorUtil.toComponents(fillcolor1);
				ai[2] = i * ai[2] / 255;
				fillcolor = ColorUtil.fromComponents(ai);
			}
			if (j > 0) {
				ai = ColorUtil.toComponents(fillcolor);
				// j moves the component toward 255 by (255 - j)/255 of the gap: with component 100
				// and j 200, the result is 100 + 155 * 55 / 255 = 100 + 33 = 133.
				ai[2] += ((255 - ai[2]) * (255 - j)) / 255;
				fillcolor = ColorUtil.fromComponents(ai);
			}
		}
		return fillcolor;
	}

	public final ThemeFont getFillStyle(int i) {
		ThemeFont ternaryfont = null;
		// An index out of range yields a new ThemeFont with refIndex 0xffffffff, which is -1 as an
		// int, rather than null.
		if (i >= 0 && i < fillStyles.size()) {
			ternaryfont = fillStyles.elementAt(i);
		} else {
			ternaryfont = new ThemeFont();
			ternaryfont.refIndex = 0xffffffff;
		}
		return ternaryfont;
	}

	public final String resolveFont(String s) {
		String s1 = null;
		// Only names that start with minor or major resolve; any other name, or null, gives null.
		if (s != null)
			if (s.startsWith("minor"))
				s1 = minorFont;
			else if (s.startsWith("major"))
				s1 = majorFont;
		return s1;
	}

	protected String themeName;
	protected Map<String, String> fontAliases;
	protected FillColor themeColor;
	protected Map<String, FillColor> colors;

	public final EffectStyle getEffectStyle(int i) {
		EffectStyle effectstyle;
		if (i >= 0 && i < effectStyles.size()) {
			effectstyle = effectStyles.elementAt(i);
		} else {
			effectstyle = new EffectStyle();
		}
		return effectstyle;
	}

	public final String getMajorFont() {
		return majorFont;
	}

	public final String getMinorFont() {
		return minorFont;
	}

	public final void setFontAliases(Map<String, String> mapFontAliases) {
		fontAliases = mapFontAliases;
	}

	public final void setMajorFont(String s) {
		majorFont = s;
	}

	public final void setMinorFont(String s) {
		minorFont = s;
	}

	public final void loadFrom(ThemeLoader themeloader) {
		themeName = themeloader.getName();
		themeColor = themeloader.getColor();
		// Only paraDefaults is taken from the format scheme; styles and colors already held here
		// are left as they are.
		paraDefaults = themeloader.getFormatScheme().paraDefaults;
	}

	/**
	 * These getters return the live collections, so a caller's changes affect this theme.
	 */
	public final Vector<ThemeFont> getLineStyles() {
		return lineStyles;
	}

	public final Map<String, FillColor> getColors() {
		return colors;
	}

	public final Vector<ThemeFont> getFillStyles() {
		return fillStyles;
	}

	public final Vector<EffectStyle> getEffectStyles() {
		return effectStyles;
	}
}
