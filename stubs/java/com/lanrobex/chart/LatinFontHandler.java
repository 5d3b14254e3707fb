package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class LatinFontHandler extends ContainerHandler {
    public final LatinFontHost host;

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
}
