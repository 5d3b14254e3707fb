/*
 * Fills a ParagraphStyle from a paragraph-properties element and its children. onStart borrows the
 * style object from the ParagraphHost, records level, alignment, indent and margins, and notes
 * which of these were given. handleStart handles the bullet children (size, none, auto-number,
 * character, picture) itself. lnSpc, buClr, buFont and defRPr go to child handlers that call back
 * into the setters here. onEnd hands the style back through setParagraph and drops the reference,
 * so the setters work only between onStart and onEnd.
 */
package com.lanrobex.chart;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ParagraphPropertiesHandler extends ContainerHandler implements
		ColorHandler.ColorHost, LineSpacingHandler.LineSpacingHost,
		RunPropertiesHandler.RunPropertiesHost,
		LatinFontHandler.LatinFontHost {
	ParagraphHost host;
	/**
	 * These flags record whether indent, marL and marR were given, or the host is resettable, so
	 * that buNone does not zero a value that is set.
	 */
	boolean hasIndent;
	boolean hasMarginLeft;
	boolean hasMarginRight;
	ParagraphStyle para;

	public ParagraphPropertiesHandler(ParagraphHost paragraphhost) {
		super(-1000, null);
		host = paragraphhost;
		children = (new ChildMatcher[]{
				new ChildElement("lnSpc", new LineSpacingHandler(this)),
				new ChildElement("buClr", new ColorHandler(this)),
				new ChildElement("buFont", new LatinFontHandler(this)),
				new ChildElement("defRPr", new RunPropertiesHandler(this))});
	}

	@Override
	public final boolean isLeaf() {
		return false;
	}

	@Override
	protected final void onEnd(ParseContext parsecontext)
			throws ParseException {
		super.onEnd(parsecontext);
		host.setParagraph(para);
		para = null;
	}

	@Override
	public final void onStart(String s, Attributes attributes,
			ParseContext parsecontext) throws ParseException {
		String s1 = "lvl";
		String s2 = getAttr(attributes, s1, parsecontext);
		// A missing lvl gives level 0; a non-numeric lvl throws NumberFormatException.
		int level = 0;
		if (s2 != null) {
			int i = Integer.parseInt(s2);
			level = i;
		}
		// When the host is resettable, all three flags start true, so buNone leaves indent and
		// margins alone even when this element does not give them.
		boolean flag = host.isResettable();
		hasIndent = flag;
		hasMarginLeft = flag;
		hasMarginRight = flag;
		para = host.getParagraph();
		para.level = level;
		s1 = "algn";
		s2 = getAttr(attributes, s1, parsecontext);
		// An unrecognised algn value leaves the alignment the host's style already had; just and
		// justLow both map to 3.
		if (s2 != null) {
			if (s2.equals("l"))
				para.alignment = 0;
			if (s2.equals("ctr"))
				para.alignment = 1;
			if (s2.equals("r"))
				para.alignment = 2;

			if (s2.equals("just") || s2.equals("justLow"))
				para.alignment = 3;
		}
		s1 = "indent";
		s2 = getAttr(attributes, s1, parsecontext);
		if (s2 != null) {
			int j = Integer.parseInt(s2);
			// The raw attribute value is converted with Units.of before it is stored, and
			// hasIndent records that it was given.
			para.indent = Units.of(j);
			hasIndent = true;
		}
		s1 = "marL";
		s2 = getAttr(attributes, s1, parsecontext);
		if (s2 != null) {
			int k = Integer.parseInt(s2);
			para.marginLeft = Units.of(k);
			hasMarginLeft = true;
		}
		s1 = "marR";
		s2 = getAttr(attributes, s1, parsecontext);
		if (s2 != null) {
			int l = Integer.parseInt(s2);
			para.marginRight = Units.of(l);
			hasMarginRight = true;
		}
		super.onStart(s, attributes, parsecontext);
	}

	@Override
	public final void setRunProps(RunProps runprops) {
		para.fontProps = runprops;
	}

	@Override
	public final void setColor(String s, FillColor fillcolor) {
		String s1 = "buClr";
		// Only the buClr child sets the bullet color; a color reported under any other element
		// name is ignored.
		if (s1.compareTo(s) != 0)
			return;
		para.bulletColor = fillcolor;
	}

	@Override
	public final void setTypefaceNames(String s, String s1) {
		// Only the first typeface name becomes the bullet font; the second is ignored.
		para.bulletFont = s;
	}

	@Override
	public final void setLineSpacing(int i) {
		para.lineSpacing = i;
	}

	@Override
	public final RunProps getRunProps() {
		// Each defRPr child starts from a fresh RunProps, so it does not build on an earlier
		// para.fontProps.
		return new RunProps();
	}

	@Override
	public final void handleStart(ParseContext parsecontext, String qName,
			Attributes attributes) throws SAXException {
		String name = nameOf(qName, parsecontext);
		String s2 = null;
		if (name.equals("buSzPct")) {
			s2 = getAttr(attributes, "val", parsecontext);
			if (s2 != null) {
				int i = Integer.parseInt(s2);
				// Percent sizes are stored as negative numbers and point sizes as positive ones:
				// buSzPct val 75000 gives -75, while buSzPts val 1200 gives 12.
				para.bulletSize = -(i / 1000);
			}
		}
		if (name.equals("buSzPts")) {
			s2 = getAttr(attributes, "val", parsecontext);
			if (s2 != null) {
				int i = Integer.parseInt(s2);
				para.bulletSize = i / 100;
			}
		}
		if (name.equals("buNone")) {
			para.bulletType = 0;
			// buNone zeroes indent and margins only where neither this element nor a resettable
			// host supplied them.
			if (!hasIndent)
				para.indent = 0;
			if (!hasMarginLeft)
				para.marginLeft = 0;
			if (!hasMarginRight) {
				para.marginRight = 0;
			}
		}
		if (name.equals("buAutoNum")) {
			para.bulletType = 1;
			String s1 = getAttr(attributes, "type", parsecontext);
			if (s1 != null)
				para.autoNumType = ParagraphStyle.shortByName(s1);
			s1 = getAttr(attributes, "startAt", parsecontext);
			if (s1 != null) {
				int k = Integer.parseInt(s1);
				para.startAt = k;
			}
		}
		if (name.equals("buChar")) {
			para.bulletType = 2;
			String s3 = getAttr(attributes, "char", parsecontext);
			if (s3 != null)
				para.bulletChar = s3.charAt(0);
		}
		if (name.equals("buBlip"))
			para.bulletType = 3;
		// Every child, including the bullet elements handled above, is also passed to the
		// container logic, which routes lnSpc, buClr, buFont and defRPr.
		super.handleStart(parsecontext, qName, attributes);
	}

	@Override
	public final ThemeData getTheme() {
		return host.getTheme();
	}

	@Override
	public final FillColor findColor(String s) {
		ThemeData themedata = host.getTheme();
		return themedata.getColor(s);
	}

	public interface ParagraphHost extends HostBase {
		ParagraphStyle getParagraph();

		boolean isResettable();

		void setParagraph(ParagraphStyle paragraphstyle);
	}
}
