/*
 * Reads a body-properties element into a BodyProps target. onStart turns the wrap, anchorCtr and
 * anchor attributes into a wrap flag and an anchor code. handleStart reads fontScale and
 * lnSpcReduction from the child named by ElementNames.NORM_AUTOFIT and then always passes the
 * child start on to the container logic. The child matcher list is empty, so the container base
 * has no named children to route.
 */
package com.lanrobex.chart;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BodyPropertiesHandler extends ContainerHandler {
    BodyProps target;

    public BodyPropertiesHandler(BodyProps bodyprops) {
        super(null);
        target = bodyprops;
        children = (new ChildMatcher[]{});
    }

    @Override
    public final void onStart(String s, Attributes attributes, ParseContext parsecontext)
            throws ParseException {
        // wrap becomes true only for the value "square" and false for any other value; a missing
        // attribute leaves the target unchanged.
        String s1 = "wrap";
        String s2 = getAttr(attributes, s1, parsecontext);
        if (s2 != null)
            target.setWrap(s2.equals("square"));
        boolean flag = false;
        // anchorCtr is read before anchor because the flag it yields decides whether the anchor
        // code is stored.
        s1 = "anchorCtr";
        String s3 = getAttr(attributes, s1, parsecontext);
        if (s3 != null) {
            flag = XmlBool.parse(s3);
        }
        int i = target.getAnchor();
        s1 = "anchor";
        s3 = getAttr(attributes, s1, parsecontext);
        if (s3 != null) {
            // t maps to 0, ctr to 1 and b to 2, and any other value keeps the target's current
            // anchor i. Example: anchor="ctr" with anchorCtr true stores 1 + 3 = 4.
            int l = s3.equals("t") ? 0 : i;
            if (s3.equals("ctr"))
                l = 1;
            if (s3.equals("b"))
                l = 2;
            // The offset of 3 is applied, and the base onStart runs, only when anchorCtr parsed as
            // true.
            if (flag && l != -1) {
                target.setAnchor(l + 3);
                super.onStart(s, attributes, parsecontext);
            }
        }
    }

    @Override
    public final void handleStart(ParseContext parsecontext, String elementName, Attributes attributes)
            throws SAXException {
        if (nameOf(elementName, parsecontext.contextAt(-1000)).equals(ElementNames.NORM_AUTOFIT)) {
            String s = getAttr(attributes, "fontScale", parsecontext);
            if (s != null) {
                // Integer division by 1000 truncates, so 62500 gives 62 and any value below 1000
                // gives 0; a non-numeric value throws NumberFormatException.
                int i = Integer.parseInt(s);
                target.fontScale = i / 1000;
            }
            s = getAttr(attributes, "lnSpcReduction", parsecontext);
            if (s != null) {
                int j = Integer.parseInt(s);
                target.lineSpaceReduction = j / 1000;
            }
        }
        super.handleStart(parsecontext, elementName, attributes);
    }
}
