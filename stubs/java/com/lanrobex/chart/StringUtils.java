package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class StringUtils {
    // Null or no characters, as android.text.TextUtils.isEmpty.
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static CharSequence normalize(String text) { return null; }

    // A text kept on one line of the command log: backslashes and line breaks become \\, \n and \r.
    public static String escape(String text) {
        return text == null ? null : text.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
    }
}
