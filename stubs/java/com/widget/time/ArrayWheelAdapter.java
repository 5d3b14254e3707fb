/*
 * Stand-in (small working replacement) for the wheel picker library's ArrayWheelAdapter, which no
 * registry serves: the items a WheelView shows.
 */
package com.widget.time;

public class ArrayWheelAdapter<T> {

    private final T[] items;
    /** the widest item, in characters, as the caller gives it */
    private final int length;

    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
        this.length = length;
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItem(int index) {
        return String.valueOf(items[index]);
    }

    public int getMaximumLength() {
        return length;
    }
}
