package com.lanrobex.chart;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A theme: its colour for each slot.
public class Theme {
    public final Map<SchemeColor.ThemeColor, RgbColor> colors;

    Theme(Map<SchemeColor.ThemeColor, RgbColor> colors) {
        this.colors = colors;
    }

    public static class Builder {
        private final Map<SchemeColor.ThemeColor, RgbColor> colors = new HashMap<SchemeColor.ThemeColor, RgbColor>();

        public void setColor(SchemeColor.ThemeColor slot, RgbColor color) {
            colors.put(slot, color);
        }

        public Theme build() {
            return new Theme(new HashMap<SchemeColor.ThemeColor, RgbColor>(colors));
        }
    }
}
