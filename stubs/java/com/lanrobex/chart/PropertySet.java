package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class PropertySet extends PropertyMap {
    public ListValue getTable() {
        ListValue table = new ListValue();
        table.entries.putAll(entries);
        return table;
    }
}
