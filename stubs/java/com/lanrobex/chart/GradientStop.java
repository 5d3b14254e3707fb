package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class GradientStop {
    public String position;
    public SchemeColor schemeColor;
    public List<ColorTransform> colorTransforms = new ArrayList<ColorTransform>();

    public void setSchemeColor(SchemeColor schemeColor) {
        this.schemeColor = schemeColor;
    }
}
