package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class DateTimeParts {
    public final int year, month, day, hour, minute;

    // A packed date and time: minute (6 bits), hour (5), day (5), month (4), year since 1900 (9).
    public DateTimeParts(byte[] data, int offset) {
        int v = BinaryIo.readInt(data, offset);
        minute = v & 0x3F;
        hour = v >> 6 & 0x1F;
        day = v >> 11 & 0x1F;
        month = v >> 16 & 0xF;
        year = 1900 + (v >> 20 & 0x1FF);
    }
}
