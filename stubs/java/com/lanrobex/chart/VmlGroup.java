package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class VmlGroup extends VmlElement {
    public String diagramLayout;
    public final List<VmlElement> elements = new ArrayList<VmlElement>();

    public Iterator<VmlElement> children() {
        return elements.iterator();
    }
}
