package com.lanrobex.chart;

import java.util.HashMap;
import java.util.Map;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class CommandLog {
    // The name each command class is logged under.
    public Map<Class<?>, String> commandNames = new HashMap<Class<?>, String>();
}
