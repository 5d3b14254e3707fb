package com.lanrobex.chart;

import java.util.Arrays;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ArraySearch {
    // Binary search of a[from..to): the key's index, or where it would be inserted.
    public static int find(int[] a, int key, int from, int to) {
        int i = Arrays.binarySearch(a, from, to, key);
        return i < 0 ? -i - 1 : i;
    }
}
