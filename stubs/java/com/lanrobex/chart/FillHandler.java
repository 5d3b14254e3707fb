package com.lanrobex.chart;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// The part the fill element handlers (NoFill, SolidFill, GradFill, BlipFill, PattFill) share.
// A fill reaches the sink as a ThemeFont on its end: refIndex is the fill's kind (0 noFill,
// 1 solidFill, 2 gradFill, 3 blipFill, 4 pattFill); a solid fill's colour goes to color, the
// colours of any other fill (gradient stops, pattern fore- and background) to colorList in order.
public class FillHandler extends ContainerHandler {
    private final ThemeSink host;
    private final int kind;
    private ThemeFont fill;
    private Vector<FillColor> colors;

    public FillHandler(ThemeSink host, int kind) {
        super(null);
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onStart(String qName, Attributes attributes, ParseContext context) throws ParseException {
        fill = new ThemeFont();
        fill.refIndex = kind;
        colors = new Vector<FillColor>();
        fill.colorList = colors;
    }

    @Override
    public void handleStart(ParseContext context, String qName, Attributes attributes) throws SAXException {
        FillColor color = ColorHandler.colorOf(nameOf(qName, context), attributes, host.getTheme());
        if (color != null && kind == 1)
            fill.color = color;
        else if (color != null)
            colors.add(color);
        super.handleStart(context, qName, attributes);
    }

    @Override
    protected void onEnd(ParseContext context) throws ParseException {
        host.accept(fill);
    }
}
