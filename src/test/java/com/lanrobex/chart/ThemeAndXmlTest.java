/*
 * Tests how chart style numbers map onto theme colour slots, how loaded theme data becomes a
 * Theme, and the SAX handlers for DrawingML format schemes and for paragraph, body and run
 * properties. The parse helper sends real XML through a SAX parser. The outermost element goes to
 * onStart and onEnd, and everything nested goes to handleStart and handleEnd, all against one
 * ParseContext whose current node has the "a:" prefix. Handlers return results through host
 * callbacks, which the tests capture in one-element arrays.
 */
package com.lanrobex.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.Collections;

import javax.xml.parsers.SAXParserFactory;

/** D9 theme colour scheme and D10 DrawingML text-property handlers. */
public class ThemeAndXmlTest {

    /**
     * Checks the slot's identity and that each transform prints as "type value", in order. With no
     * transforms given, the list must be empty.
     */
    private static void assertColor(SchemeColor color, DrawingContext.ThemeSlot slot, String... transforms) {
        assertSame(slot, color.slot);
        assertEquals(transforms.length, color.transforms.size());
        for (int i = 0; i < transforms.length; i++) {
            ColorTransform t = color.transforms.get(i);
            assertEquals(transforms[i], t.type + " " + t.value);
        }
    }

    /**
     * Takes alternating names and values. An odd count throws ArrayIndexOutOfBoundsException at
     * the last name.
     */
    private static AttributesImpl attrs(String... nameValues) {
        AttributesImpl attributes = new AttributesImpl();
        for (int i = 0; i < nameValues.length; i += 2) {
            attributes.addAttribute("", nameValues[i], nameValues[i], "CDATA", nameValues[i + 1]);
        }
        return attributes;
    }

    /**
     * Builds a context holding a single node, id -1000 with prefix "a:", which is both on the
     * stack and current.
     */
    private static ParseContext drawingml() {
        ParseContext context = new ParseContext();
        ContextNode node = new ContextNode();
        node.id = -1000;
        node.prefix = "a:";
        context.contexts.add(node);
        context.current = node;
        return context;
    }

    /** Gives the handler its element's start and end, and every start and end inside it. */
    private static void parse(final ContainerHandler handler, String xml) throws Exception {
        final ParseContext context = drawingml();
        // depth counts open elements. The start seen at depth 0 is the handler's own element, and
        // the end that brings depth back to 0 closes it.
        SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), new DefaultHandler() {
            int depth;

            @Override
            public void startElement(String uri, String local, String qName, Attributes attributes) throws SAXException {
                if (depth++ == 0)
                    handler.onStart(qName, attributes, context);
                else
                    handler.handleStart(context, qName, attributes);
            }

            @Override
            public void endElement(String uri, String local, String qName) throws SAXException {
                if (--depth == 0)
                    handler.onEnd(context);
                else
                    handler.handleEnd(context, qName);
            }
        });
    }

    @Test
    public void chartStyleMapsOntoThemeSlots() {
        ThemeColorScheme accent = new ThemeColorScheme(35);
        StyleFill background = accent.getBackgroundFill();
        assertEquals(1, background.type);
        assertColor(background.color, DrawingContext.ThemeSlot.Accent1);
        StyleColor fill = accent.getFillColor(0, 3);
        // Type 1 comes with a colour; style 5 below shows type 0 with none.
        assertEquals(1, fill.type);
        assertColor(fill.color, DrawingContext.ThemeSlot.Accent1, "shade 50000");
        assertColor(accent.getLineColor(0, 0).color, DrawingContext.ThemeSlot.Accent1, "tint 100000");
        assertColor(accent.getTextFill().color, DrawingContext.ThemeSlot.Text1, "tint 50000");

        // Style 2 takes the series' column of six as its accent and its row as the gradient.
        StyleFill line = new ThemeColorScheme(2).getLineColor(7, 12);
        // 7 / 6 = 1 selects the second accent, so Accent2.
        assertColor(line.color, DrawingContext.ThemeSlot.Accent2, "tint 100000");
        assertColor(new ThemeColorScheme(34).getBackgroundFill().color, DrawingContext.ThemeSlot.Dark1, "tint 20000");
        StyleColor plain = new ThemeColorScheme(5).getFillColor(0, 3);
        assertEquals(0, plain.type);
        assertNull(plain.color);

        // Styles up to 35 are accepted here, and 49 is refused.
        try {
            new ThemeColorScheme(49);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void themeDataBecomesATheme() {
        Theme fallback = ThemeConverter.defaultTheme();
        assertEquals(12, fallback.colors.size());
        assertEquals(0x4F81BD, fallback.colors.get(SchemeColor.ThemeColor.Accent1).rgb);

        ThemeData data = new ThemeData();
        data.putColor("accent1", new FillColor(0x123456));
        data.putColor("folHlink", new FillColor(0x654321));
        // Conversion maps XML names to slots (accent1 to Accent1, folHlink to HyperlinkFollowed)
        // and adds only the colours present. That gives two here, not the twelve of the fallback.
        Theme theme = new ThemeConverter(data).toTheme();
        assertEquals(2, theme.colors.size());
        assertEquals(0x123456, theme.colors.get(SchemeColor.ThemeColor.Accent1).rgb);
        assertEquals(0x654321, theme.colors.get(SchemeColor.ThemeColor.HyperlinkFollowed).rgb);

        FillColor color = new FillColor(0xABCDEF);
        // loadFrom takes the loader's name and colour object but keeps the two colours already
        // put, as the count of 2 afterwards shows.
        data.loadFrom(new ThemeLoader("Office", color, new ThemeData()));
        assertEquals("Office", data.themeName);
        assertSame(color, data.themeColor);
        assertEquals(2, new ThemeConverter(data).toTheme().colors.size());
    }

    @Test
    public void formatSchemeTakesFillAndLineStyles() throws Exception {
        ThemeData theme = new ThemeData();
        FillColor accent = new FillColor(0x4F81BD);
        FillColor dark = new FillColor(0x000000);
        theme.putColor("accent1", accent);
        theme.putColor("dk1", dark);
        // Aliasing tx1 to dk1 lets the second line's schemeClr tx1 resolve to the dark colour
        // object.
        theme.setFontAliases(Collections.singletonMap("tx1", "dk1"));
        parse(new FormatSchemeHandler(theme), "<a:fmtScheme><a:fillStyleLst>"
                + "<a:solidFill><a:schemeClr val='accent1'/></a:solidFill>"
                + "<a:gradFill><a:gsLst><a:gs pos='0'><a:srgbClr val='112233'/></a:gs>"
                + "<a:gs pos='100000'><a:srgbClr val='445566'/></a:gs></a:gsLst><a:lin ang='0'/></a:gradFill>"
                + "</a:fillStyleLst><a:lnStyleLst><a:ln w='9525'><a:noFill/></a:ln>"
                + "<a:ln w='25400'><a:solidFill><a:schemeClr val='tx1'/></a:solidFill>"
                + "<a:prstDash val='solid'/></a:ln></a:lnStyleLst></a:fmtScheme>");

        // Fills go to the fill styles, each ln's fill to the line styles; scheme colours are the
        // theme's, through its aliases.
        assertEquals(2, theme.getFillStyles().size());
        // Scheme colours resolve to the same FillColor instance put in the theme, hence
        // assertSame.
        assertSame(accent, theme.getFillStyle(0).color);
        // The noFill line still counts, which makes two line styles.
        assertEquals(2, theme.getLineStyles().size());
        assertSame(dark, theme.getLineStyles().get(1).color);
    }

    @Test
    public void paragraphPropertiesTakeTheirChildElements() throws Exception {
        final ThemeData theme = new ThemeData();
        FillColor accent = new FillColor(0x4F81BD);
        theme.putColor("accent1", accent);
        final ParagraphStyle[] handedBack = new ParagraphStyle[1];
        // The host hands out a fresh ParagraphStyle on each request, is not resettable, and keeps
        // whatever the handler gives back in handedBack.
        ParagraphPropertiesHandler handler = new ParagraphPropertiesHandler(new ParagraphPropertiesHandler.ParagraphHost() {
            public ParagraphStyle getParagraph() {
                return new ParagraphStyle();
            }

            public boolean isResettable() {
                return false;
            }

            public void setParagraph(ParagraphStyle paragraph) {
                handedBack[0] = paragraph;
            }

            public ThemeData getTheme() {
                return theme;
            }
        });
        parse(handler, "<a:pPr><a:lnSpc><a:spcPct val='150000'/></a:lnSpc>"
                + "<a:buClr><a:srgbClr val='00FF00'/></a:buClr><a:buFont typeface='Wingdings'/>"
                + "<a:defRPr sz='1200'><a:solidFill><a:schemeClr val='accent1'/></a:solidFill>"
                + "<a:uFill><a:solidFill><a:srgbClr val='00FF00'/></a:solidFill></a:uFill>"
                + "<a:latin typeface='Arial'/><a:sym typeface='Symbol'/></a:defRPr></a:pPr>");

        ParagraphStyle para = handedBack[0];
        // spcPct 150000 is 150 percent in thousandths, stored negated as -150.
        assertEquals(-150, para.lineSpacing);
        assertEquals(0x00FF00, para.bulletColor.getRgb());
        assertEquals("Wingdings", para.bulletFont);
        RunProps run = para.fontProps;
        assertEquals(1200, run.size);
        // The defRPr's scheme colour resolves to the theme's accent1 object. The green inside
        // uFill does not become the run colour.
        assertSame(accent, run.color);
        assertEquals("Arial", run.latin);
        assertEquals("Symbol", run.sym);

        // A later run's faces start afresh.
        parse(handler, "<a:pPr><a:defRPr><a:sym typeface='Wingdings'/></a:defRPr></a:pPr>");
        assertNull(handedBack[0].fontProps.latin);
    }

    @Test
    public void bodyPropertiesTakeWrapAnchorAndAutofit() throws Exception {
        BodyProps body = new BodyProps();
        BodyPropertiesHandler handler = new BodyPropertiesHandler(body);
        ParseContext context = drawingml();
        handler.onStart("a:bodyPr", attrs("wrap", "square", "anchor", "ctr"), context);
        // Without anchorCtr the anchor is not stored.
        assertTrue(body.wrap);
        assertEquals(-1, body.getAnchor());
        handler.onStart("a:bodyPr", attrs("anchorCtr", "1", "anchor", "b"), context);
        // With anchorCtr=1, the bottom anchor 'b' is stored as 5.
        assertEquals(5, body.getAnchor());

        // Both values are in thousandths of a percent and are divided by 1000 with the fraction
        // dropped: 62.5 becomes 62, and 20 stays 20.
        handler.handleStart(context, "a:normAutofit", attrs("fontScale", "62500", "lnSpcReduction", "20000"));
        assertEquals(62, body.fontScale);
        assertEquals(20, body.lineSpaceReduction);
    }

    @Test
    public void runPropertiesAreFilledAndHandedBack() throws Exception {
        final ThemeData theme = new ThemeData();
        FillColor link = new FillColor(0x0000FF);
        theme.putColor("hlink", link);
        final RunProps[] handedBack = new RunProps[1];
        RunPropertiesHandler handler = new RunPropertiesHandler(new RunPropertiesHandler.RunPropertiesHost() {
            public RunProps getRunProps() {
                return new RunProps();
            }

            public void setRunProps(RunProps props) {
                handedBack[0] = props;
            }

            public ThemeData getTheme() {
                return theme;
            }
        });
        ParseContext context = drawingml();
        // Baseline 30000 is stored as 300, a hundredth; dblStrike becomes strike 2; b=1 and i=0
        // become the TRUE and FALSE toggles.
        handler.onStart("a:rPr", attrs("sz", "1800", "b", "1", "i", "0", "strike", "dblStrike", "a:baseline", "30000"),
                context);
        // An hlinkClick child gives the run the theme's hlink colour and turns underline on, even
        // though the rPr itself set neither.
        handler.handleStart(context, "a:hlinkClick", attrs());
        // onEnd hands the filled RunProps back through setRunProps.
        handler.onEnd(context);

        RunProps props = handedBack[0];
        assertEquals(1800, props.size);
        assertSame(ToggleValue.TRUE, props.bold);
        assertSame(ToggleValue.FALSE, props.italic);
        assertEquals(2, props.strike);
        assertEquals(300, props.baseline);
        assertSame(link, props.color);
        assertSame(ToggleValue.TRUE, props.underline);
    }
}
