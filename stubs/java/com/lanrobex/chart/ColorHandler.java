package com.lanrobex.chart;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Hands the colour inside a colour element (buClr, highlight) to the host under that element's
// name.
public class ColorHandler extends ContainerHandler {
    private final ColorHost host;
    private String name;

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

    @Override
    public void onStart(String qName, Attributes attributes, ParseContext context) throws ParseException {
        name = nameOf(qName, context);
    }

    @Override
    public void handleStart(ParseContext context, String qName, Attributes attributes) throws SAXException {
        FillColor color = colorOf(nameOf(qName, context), attributes, host.getTheme());
        if (color != null)
            host.setColor(name, color);
        super.handleStart(context, qName, attributes);
    }

    // srgbClr gives its hex value, sysClr its last computed hex value, schemeClr the theme's colour
    // of that name; other elements (colour transforms, fill parts) give null.
    static FillColor colorOf(String element, Attributes attributes, ThemeData theme) {
        if (element.equals("srgbClr"))
            return new FillColor(Integer.parseInt(attributes.getValue("val"), 16));
        if (element.equals("sysClr"))
            return new FillColor(Integer.parseInt(attributes.getValue("lastClr"), 16));
        if (element.equals("schemeClr"))
            return theme.getColor(attributes.getValue("val"));
        return null;
    }
}
