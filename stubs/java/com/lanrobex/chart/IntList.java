package com.lanrobex.chart;

import java.util.Arrays;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A growable list of ints.
public class IntList {
    private int[] values;
    private int size;

    public IntList(int capacity) {
        values = new int[Math.max(capacity, 4)];
    }

    public IntList() {
        this(4);
    }

    public void add(int value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }

    public int size() {
        return size;
    }

    public int count() {
        return size;
    }

    public int get(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException(index + " of " + size);
        }
        return values[index];
    }

    public int getAt(int index) {
        return get(index);
    }

    public void set(int index, int value) {
        get(index);
        values[index] = value;
    }

    @Override
    public String toString() {
        return Arrays.toString(Arrays.copyOf(values, size));
    }
}
