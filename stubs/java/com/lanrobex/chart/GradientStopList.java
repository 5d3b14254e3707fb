package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class GradientStopList {
    public List<GradientStop> stops = new ArrayList<GradientStop>();

    public void addStop(GradientStop stop) {
        stops.add(stop);
    }
}
