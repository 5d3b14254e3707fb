package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ColorTransforms {
    public static List<ColorTransform> of(ColorTransform... transforms) {
        return new ArrayList<ColorTransform>(Arrays.asList(transforms));
    }
}
