package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ColorHandler extends ContainerHandler {
    public final ColorHost host;

    public ColorHandler(ParagraphPropertiesHandler host) {
        super(null);
        this.host = host;
    }

    public ColorHandler(RunPropertiesHandler host) {
        super(null);
        this.host = host;
    }

    public interface ColorHost extends HostBase {
        void setColor(String name, FillColor color);

        FillColor findColor(String name);
    }
}
