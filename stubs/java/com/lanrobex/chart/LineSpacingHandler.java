package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class LineSpacingHandler extends ContainerHandler {
    public final LineSpacingHost host;

    public LineSpacingHandler(ParagraphPropertiesHandler host) {
        super(null);
        this.host = host;
    }

    public interface LineSpacingHost extends HostBase {
        void setLineSpacing(int spacing);
    }
}
