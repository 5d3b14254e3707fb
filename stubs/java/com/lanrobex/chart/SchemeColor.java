package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A theme colour slot with its transforms.
public class SchemeColor {
    public enum ThemeColor {
        Dark1, Dark2, Light1, Light2, Accent1, Accent2, Accent3, Accent4, Accent5, Accent6, Hyperlink, HyperlinkFollowed
    }

    public String value;
    public DrawingContext.ThemeSlot slot;
    public List<ColorTransform> transforms = new ArrayList<ColorTransform>();

    public static SchemeColor of(DrawingContext.ThemeSlot slot) {
        return of(slot, new ArrayList<ColorTransform>());
    }

    public static SchemeColor of(DrawingContext.ThemeSlot slot, List<ColorTransform> transforms) {
        SchemeColor color = new SchemeColor();
        color.slot = slot;
        color.transforms = transforms;
        return color;
    }
}
