package com.lanrobex.chart;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class NamedColors {
    private static final Map<String, Integer> COLORS = new HashMap<String, Integer>();

    static {
        String[] names = {"black", "silver", "gray", "white", "maroon", "red", "purple", "fuchsia", "green", "lime",
                "olive", "yellow", "navy", "blue", "teal", "aqua"};
        int[] rgb = {0x000000, 0xC0C0C0, 0x808080, 0xFFFFFF, 0x800000, 0xFF0000, 0x800080, 0xFF00FF, 0x008000,
                0x00FF00, 0x808000, 0xFFFF00, 0x000080, 0x0000FF, 0x008080, 0x00FFFF};
        for (int i = 0; i < names.length; i++) {
            COLORS.put(names[i], rgb[i]);
        }
    }

    // The RGB of a basic colour name; 0 for any other name.
    public static int getColor(String name) {
        Integer rgb = COLORS.get(name.toLowerCase(Locale.ROOT));
        return rgb == null ? 0 : rgb;
    }
}
