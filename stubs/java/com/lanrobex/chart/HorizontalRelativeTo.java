package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public enum HorizontalRelativeTo {
    Margin, Page, Column, Character, LeftMargin, RightMargin, InsideMargin, OutsideMargin;
}
