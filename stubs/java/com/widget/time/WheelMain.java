/*
 * Stand-in (small working replacement) for the wheel picker library's WheelMain, which no registry
 * serves: binds the year, month, day, hour and minute wheels found by id in a dialog view.
 */
package com.widget.time;

import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class WheelMain {

    private static final int START_YEAR = 1950, END_YEAR = 2100;

    /** screen height, set by the caller */
    public int screenheight;
    private final WheelView year, month, day, hour, min;

    public WheelMain(View view, boolean hasSelectTime, int yearId, int monthId, int dayId, int hourId, int minId) {
        year = (WheelView) view.findViewById(yearId);
        month = (WheelView) view.findViewById(monthId);
        day = (WheelView) view.findViewById(dayId);
        hour = (WheelView) view.findViewById(hourId);
        min = (WheelView) view.findViewById(minId);
        setHasSelectTime(hasSelectTime);
    }

    public void setHasSelectTime(boolean hasSelectTime) {
        hour.setVisibility(hasSelectTime ? View.VISIBLE : View.GONE);
        min.setVisibility(hasSelectTime ? View.VISIBLE : View.GONE);
    }

    /** month is 0-based, as Calendar gives it */
    public void initDateTimePicker(int y, int m, int d) {
        initDateTimePicker(y, m, d, 0, 0);
    }

    public void initDateTimePicker(int y, int m, int d, int h, int minute) {
        year.setAdapter(new ArrayWheelAdapter<String>(numbers(START_YEAR, END_YEAR), 4));
        year.setValue(y - START_YEAR);
        month.setAdapter(new ArrayWheelAdapter<String>(numbers(1, 12), 2));
        month.setValue(m);
        updateDays();
        day.setValue(d - 1);
        hour.setAdapter(new ArrayWheelAdapter<String>(numbers(0, 23), 2));
        hour.setValue(h);
        min.setAdapter(new ArrayWheelAdapter<String>(numbers(0, 59), 2));
        min.setValue(minute);
        NumberPicker.OnValueChangeListener daysFollow = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        year.setOnValueChangedListener(daysFollow);
        month.setOnValueChangedListener(daysFollow);
    }

    private void updateDays() {
        int days = new GregorianCalendar(START_YEAR + year.getValue(), month.getValue(), 1)
                .getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setAdapter(new ArrayWheelAdapter<String>(numbers(1, days), 2));
    }

    private static String[] numbers(int from, int to) {
        String[] s = new String[to - from + 1];
        for (int i = 0; i < s.length; i++) {
            s[i] = String.valueOf(from + i);
        }
        return s;
    }

    /** the picked date, "yyyy-MM-dd" */
    public String getDate() {
        return String.format(Locale.US, "%d-%02d-%02d", START_YEAR + year.getValue(), month.getValue() + 1,
                day.getValue() + 1);
    }

    /** the picked date and time, "yyyy-MM-dd HH:mm" */
    public String getTime() {
        return getDate() + String.format(Locale.US, " %02d:%02d", hour.getValue(), min.getValue());
    }
}
