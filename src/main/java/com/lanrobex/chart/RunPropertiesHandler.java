/*
 * Fills a RunProps object from a run-properties element. onStart takes the object from the
 * RunPropertiesHost, reads the size, bold, italic, underline, strike and baseline attributes, and
 * then runs the container logic. Fill, highlight, latin and sym children go to child handlers that
 * report back through setColor and setTypefaceNames, and a hlinkClick child applies the theme
 * hyperlink color. onEnd returns the object through setRunProps and clears the reference, so these
 * callbacks and accept work only between onStart and onEnd.
 */
package com.lanrobex.chart;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class RunPropertiesHandler extends ContainerHandler implements
        ColorHandler.ColorHost, ThemeSink, LatinFontHandler.LatinFontHost {
    /**
     * Prefixed attribute names, built on the first onStart from the context's prefix and reused
     * for every later element.
     */
    private String baselineAttr;
    private String boldAttr;
    private String italicAttr;
    private String sizeAttr;
    private String strikeAttr;
    private String underlineAttr;
    RunPropertiesHost host;
    RunProps runProps;

    public interface RunPropertiesHost extends HostBase {
        RunProps getRunProps();

        void setRunProps(RunProps runprops);
    }

    public RunPropertiesHandler(RunPropertiesHost runpropertieshost) {
        super(null);
        sizeAttr = null;
        // contextId is set after the base constructor, so getContext looks up context -1000 rather
        // than the current one.
        contextId = -1000;
        host = runpropertieshost;
        LatinFontHandler latinfonthandler = new LatinFontHandler(this);
        // One LatinFontHandler instance serves both the latin and the sym children.
        children = (new ChildMatcher[]{
                new ChildElement("noFill", new NoFillHandler(this)),
                new ChildElement("solidFill", new SolidFillHandler(this)),
                new ChildElement("gradFill", new GradFillHandler(this)),
                new ChildElement("blipFill", new BlipFillHandler(this)),
                new ChildElement("pattFill", new PattFillHandler(this)),
                new ChildElement("highlight", new ColorHandler(this)),
                new ChildElement("latin", latinfonthandler),
                new ChildElement("sym", latinfonthandler)});
    }

    @Override
    public final boolean isLeaf() {
        return false;
    }

    @Override
    protected final void onEnd(ParseContext parsecontext)
            throws ParseException {
        super.onEnd(parsecontext);
        host.setRunProps(runProps);
        runProps = null;
    }

    /**
     * Returns the value under the plain name s1, or under the prefixed name s2 when s1 is absent.
     */
    private static String getAttr(Attributes attributes, String s1,
                                  String s2) {
        String s3 = attributes.getValue(s1);
        String s4 = s3;
        if (s3 == null)
            s4 = attributes.getValue(s2);
        return s4;
    }

    @Override
    public final void onStart(String s, Attributes attributes,
                              ParseContext parsecontext) throws ParseException {
        runProps = host.getRunProps();
        // The prefix comes from the first element this handler sees; a null context gives an empty
        // prefix, so sizeAttr is then just sz.
        if (sizeAttr == null) {
            ContextNode contextnode = getContext(parsecontext);
            String s1 = "";
            if (contextnode != null)
                s1 = contextnode.prefix;
            sizeAttr = (new StringBuilder(String.valueOf(s1))).append("sz")
                    .toString();
            boldAttr = (new StringBuilder(String.valueOf(s1))).append("b")
                    .toString();
            italicAttr = (new StringBuilder(String.valueOf(s1))).append("i")
                    .toString();
            underlineAttr = (new StringBuilder(String.valueOf(s1))).append("u")
                    .toString();
            strikeAttr = (new StringBuilder(String.valueOf(s1))).append("strike")
                    .toString();
            baselineAttr = (new StringBuilder(String.valueOf(s1))).append("baseline")
                    .toString();
        }
        String s2 = getAttr(attributes, "sz", sizeAttr);
        if (s2 != null)
            runProps.size = Integer.parseInt(s2);
        s2 = getAttr(attributes, "b", boldAttr);
        if (s2 != null)
            runProps.bold = XmlBool.parse(s2) ? ToggleValue.TRUE : ToggleValue.FALSE;
        s2 = getAttr(attributes, "i", italicAttr);
        if (s2 != null)
            runProps.italic = XmlBool.parse(s2) ? ToggleValue.TRUE : ToggleValue.FALSE;
        s2 = getAttr(attributes, "u", underlineAttr);
        if (s2 != null) {
            RunProps runprops2;

            runprops2 = runProps;
            // Any underline style other than none counts as underlined, so sng or dbl both give
            // TRUE.
            ToggleValue toggleValue = s2.equals("none") ? ToggleValue.FALSE : ToggleValue.TRUE;
            runprops2.underline = toggleValue;
        }
        s2 = getAttr(attributes, "strike", strikeAttr);
        if (s2 != null) {
            // An unknown strike value leaves strike unchanged.
            if (s2.equals("noStrike"))
                runProps.strike = 0;
            else if (s2.equals("sngStrike"))
                runProps.strike = 1;
            else if (s2.equals("dblStrike"))
                runProps.strike = 2;
        }
        s2 = getAttr(attributes, "baseline", baselineAttr);
        if (s2 != null) {
            int i = Integer.parseInt(s2);
            // Integer division by 100: baseline 30000 gives 300 and -25000 gives -250.
            runProps.baseline = i / 100;
        }
        super.onStart(s, attributes, parsecontext);
    }

    @Override
    public final void setColor(String s, FillColor fillcolor) {
        // The element name s is not checked, so whichever child reports a color last decides the
        // fill.
        runProps.fill = fillcolor;
    }

    @Override
    public final FillColor findColor(String s) {
        ThemeData themedata = host.getTheme();
        return themedata.getColor(s);
    }

    @Override
    public final ThemeData getTheme() {
        return host.getTheme();
    }

    @Override
    public final void setTypefaceNames(String latinface, String symface) {
        runProps.latin = latinface;
        runProps.sym = symface;
    }

    @Override
    public final void handleStart(ParseContext parsecontext,
                                  String qName, Attributes attributes) throws SAXException {
        if (nameOf(qName, parsecontext).equals("hlinkClick")) {
            // The color comes from the theme entry hlink, which is null if the theme has none, and
            // underline is forced on.
            runProps.color = findColor("hlink");
            runProps.underline = ToggleValue.TRUE;
        }
        super.handleStart(parsecontext, qName, attributes);
    }

	@Override
	public final void accept(ThemeFont fontref) {
		// refIndex 0 copies the color even when it is null. For other indexes a direct color wins,
		// then the first colorList entry; with neither, the color is left unchanged.
		if(fontref.refIndex == 0)
		{
			runProps.color = fontref.color;
		}
		else
		{
			if(fontref.color != null)
			{
				runProps.color = fontref.color;
			}
			else if(fontref.colorList != null)
			{
				if(fontref.colorList.size() > 0)
				{
					runProps.color = (FillColor) fontref.colorList.elementAt(0);
				}
			}
		}
	}
}
