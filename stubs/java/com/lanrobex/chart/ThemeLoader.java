package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Hands back the theme's name, colour and format scheme it was given.
public class ThemeLoader {
    private final String name;
    private final FillColor color;
    private final ThemeData formatScheme;

    public ThemeLoader(String name, FillColor color, ThemeData formatScheme) {
        this.name = name;
        this.color = color;
        this.formatScheme = formatScheme;
    }

    public String getName() { return name; }
    public FillColor getColor() { return color; }
    public ThemeData getFormatScheme() { return formatScheme; }
}
