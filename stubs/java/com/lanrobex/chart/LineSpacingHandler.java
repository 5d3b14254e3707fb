package com.lanrobex.chart;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// Reports the spacing inside lnSpc as the paragraph handler keeps bullet sizes: a negative value
// is a percentage and a positive one points, so spcPct 150000 gives -150 and spcPts 1200 gives 12.
public class LineSpacingHandler extends ContainerHandler {
    private final LineSpacingHost host;

    public LineSpacingHandler(ParagraphPropertiesHandler host) {
        super(null);
        this.host = host;
    }

    public interface LineSpacingHost extends HostBase {
        void setLineSpacing(int spacing);
    }

    @Override
    public void handleStart(ParseContext context, String qName, Attributes attributes) throws SAXException {
        String name = nameOf(qName, context);
        String value = getAttr(attributes, "val", context);
        if (value != null && name.equals("spcPct"))
            host.setLineSpacing(-(Integer.parseInt(value) / 1000));
        if (value != null && name.equals("spcPts"))
            host.setLineSpacing(Integer.parseInt(value) / 100);
        super.handleStart(context, qName, attributes);
    }
}
