package com.lanrobex.chart;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class TabStops extends PropertyValue {
    public final List<TabStop> stops = new ArrayList<TabStop>();

    public TabStops() {}

    public TabStops(short count, TabStop[] stops) {
        this.stops.addAll(Arrays.asList(stops).subList(0, count));
    }

    public TabStops(ArrayList<TabStop> stops) {
        this.stops.addAll(stops);
    }

    // Written as ParagraphProperties reads it: a count, then position and alignment of each stop.
    public void writeTo(OutputStream os) throws IOException {
        BinaryIo.writeShort(stops.size(), os);
        for (TabStop stop : stops) {
            BinaryIo.writeShort(stop.position, os);
            BinaryIo.writeShort(stop.alignment, os);
        }
    }
}
