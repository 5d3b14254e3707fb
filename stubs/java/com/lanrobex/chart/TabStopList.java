package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class TabStopList extends PropertyValue {
    public final List<TabStop> stops;

    public TabStopList(ArrayList<TabStop> stops) {
        this.stops = stops;
    }
}
