package com.lanrobex.chart;

import java.util.List;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ListWrapper<T> extends PropertyValue {
    public final List<T> items;

    public ListWrapper(List<T> items) {
        this.items = items;
    }
}
