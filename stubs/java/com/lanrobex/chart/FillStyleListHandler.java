package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Hands each fill element in its element to the sink.
public class FillStyleListHandler extends ContainerHandler {
    public FillStyleListHandler(ThemeSink host) {
        super(null);
        children = new ChildMatcher[] {
                new ChildElement("noFill", new NoFillHandler(host)),
                new ChildElement("solidFill", new SolidFillHandler(host)),
                new ChildElement("gradFill", new GradFillHandler(host)),
                new ChildElement("blipFill", new BlipFillHandler(host)),
                new ChildElement("pattFill", new PattFillHandler(host))};
    }
}
