package com.ctrip.pay.framework.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {

    public static final String DATE_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
    private static final String DATE_YYYYMMDD = "yyyyMMdd";

    public static String getCurrentDateTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Today as yyyyMMdd.
     */
    public static String getCurrentDate() {
        return getCurrentDateTime(DATE_YYYYMMDD);
    }

    /**
     * True for a real calendar date written as yyyyMMdd.
     */
    public static boolean isDateRight(String date) {
        return date != null && date.matches("^\\d{8}$") && parse(date, DATE_YYYYMMDD) != null;
    }

    /**
     * Compares two dates written in pattern (yyyyMMdd when empty) only down to level, e.g.
     * "yyyyMM" ignores the day. Negative, 0 or positive as the first date is earlier, the same or
     * later; 0 when either can't be read.
     */
    public static int comareDateByLevel(String firstDate, String secondDate, String pattern, String level) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = DATE_YYYYMMDD;
        }
        Date first = parse(firstDate, pattern);
        Date second = parse(secondDate, pattern);
        if (first == null || second == null) {
            return 0;
        }
        SimpleDateFormat levelFormat = new SimpleDateFormat(level, Locale.getDefault());
        return levelFormat.format(first).compareTo(levelFormat.format(second));
    }

    private static Date parse(String date, String pattern) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setLenient(false);
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
