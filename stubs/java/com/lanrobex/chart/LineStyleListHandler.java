package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Adds the fill of each ln element in its element to the theme as a line style.
public class LineStyleListHandler extends ContainerHandler implements ThemeSink {
    private final ThemeData theme;

    public LineStyleListHandler(ThemeData theme) {
        super(null);
        this.theme = theme;
        children = new ChildMatcher[] {new ChildElement("ln", new FillStyleListHandler(this), true)};
    }

    @Override
    public void accept(ThemeFont lineFill) {
        theme.addLineStyle(lineFill);
    }

    @Override
    public ThemeData getTheme() {
        return theme;
    }
}
