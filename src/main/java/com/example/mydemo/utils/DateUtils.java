/*
 * Formats and parses dates with two shared SimpleDateFormat patterns: a full dotted date-and-time
 * stamp, and a bracketed time of day with milliseconds.
 */
package com.example.mydemo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static final SimpleDateFormat yyyyMMddHHmmss = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    public static final SimpleDateFormat _HHmmssSSS_ = new SimpleDateFormat("[HH:mm:ss.SSS]");

    public static String format_yyyyMMddHHmmss(Date date) {
        return yyyyMMddHHmmss.format(date);
    }

    public static Date parse_yyyyMMddHHmmss(String dateStr) {
        Date date;
        try {
            date = yyyyMMddHHmmss.parse(dateStr);
        } catch (ParseException e) {
            // An unparseable string yields the current time rather than null, so callers cannot
            // tell a failed parse from the present moment; e.g. "12:00" fails and returns now.
            date = new Date();
            e.printStackTrace();
        }
        return date;
    }

    public static String getTime_HHmmssSSS_() {
        // Gives e.g. "[09:05:03.042]"; format accepts the long millisecond value as a Number.
        return _HHmmssSSS_.format(System.currentTimeMillis());
    }
}
