/*
 * Stand-in (small working replacement) for the wheel picker library's ArrayWheelAdapter, which no
 * registry serves: the items a WheelView shows.
 */
package com.widget.time;

public class ArrayWheelAdapter<T> {

    private final T[] items;

    /** length: the widest item in characters; the NumberPicker sizes itself */
    public ArrayWheelAdapter(T[] items, int length) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItem(int index) {
        return String.valueOf(items[index]);
    }
}
