package com.lanrobex.chart;

import java.util.Objects;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class Checks {
    public static void check(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static Object notNull(Object value) {
        return Objects.requireNonNull(value);
    }
}
