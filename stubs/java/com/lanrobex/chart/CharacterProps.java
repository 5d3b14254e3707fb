package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class CharacterProps extends PropertyMap {
    public static final int FLAG_KEY = 1101;
}
