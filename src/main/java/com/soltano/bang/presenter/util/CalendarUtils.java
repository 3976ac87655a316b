/*
 * Reads today's year, month and day from a new Calendar in the default time zone on each call.
 */
package com.soltano.bang.presenter.util;

import java.util.Calendar;

/**
 * 今天的年月日, 月份从1开始
 */
public class CalendarUtils {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        // Calendar.MONTH counts from zero, so January, which is 0, becomes 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
