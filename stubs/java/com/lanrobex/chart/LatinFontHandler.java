package com.lanrobex.chart;

import org.xml.sax.Attributes;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Reports a font element's typeface: a sym element's as the symbol face, any other's (latin,
// buFont) as the latin face. Each run (its host's element) starts with no faces.
public class LatinFontHandler extends ContainerHandler {
    private final LatinFontHost host;
    private String latin;
    private String sym;

    public LatinFontHandler(ParagraphPropertiesHandler host) {
        super(null);
        this.host = host;
    }

    public LatinFontHandler(RunPropertiesHandler host) {
        super(null);
        this.host = host;
    }

    public interface LatinFontHost extends HostBase {
        void setTypefaceNames(String latin, String sym);
    }

    @Override
    public void onStart(String qName, Attributes attributes, ParseContext context) throws ParseException {
        String typeface = getAttr(attributes, "typeface", context);
        if (nameOf(qName, context).equals("sym")) {
            sym = typeface;
        } else {
            latin = typeface;
            sym = null;
        }
        host.setTypefaceNames(latin, sym);
    }

    @Override
    protected void begin() {
        latin = null;
        sym = null;
    }
}
