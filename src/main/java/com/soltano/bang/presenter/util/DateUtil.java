/*
 * Static helpers turn second and millisecond counts into clock or Chinese day-hour-minute-second
 * text, format and parse yyyy-MM-dd dates, and compare or count calendar days in the default time
 * zone. Two click checks each keep a static last-accepted timestamp, which every caller in the
 * process shares.
 */
package com.soltano.bang.presenter.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {
    //每天秒数
    public static final int SECONDS_PER_DAY = 60 * 60 * 24;
    //每天毫秒数
    public static final long MILLIS_PER_DAY = 24 * 3600 * 1000;


    /**
     * 按照11:22:33的形式格式化以秒为单位的传入时间
     *
     * @param seconds 秒
     * @return 时间字符串
     */
    public static String formatSeconds(int seconds) {
        String time = "";
        long hour;
        long minute;
        long second;
        // The modulo drops whole days, so hours wrap at 24: 90061 seconds leaves 3661, shown as
        // 01:01:01.
        hour = seconds % SECONDS_PER_DAY / 3600;
        minute = seconds % 3600 / 60;
        second = seconds % 60;

        if (hour < 10) {
            time += "0";
        }
        time += hour + ":";
        if (minute < 10) {
            time += "0";
        }
        time += minute + ":";
        if (second < 10) {
            time += "0";
        }
        time += second;
        return time;
    }

    public static String formatMillisChinese(long millis) {
        // Fields are unpadded remainders of the next larger unit: 90061000 ms gives 1天1时1分1秒.
        return millis / MILLIS_PER_DAY + "天"
                + millis % MILLIS_PER_DAY / (3600 * 1000) + "时"
                + millis % MILLIS_PER_DAY % (3600 * 1000) / (60 * 1000) + "分"
                + millis % MILLIS_PER_DAY % (3600 * 1000) % (60 * 1000) / 1000 + "秒";
    }

    public static String formatDateMillis(long date, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(date));
    }

    public static Date parseDate(String strDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            // Text that does not match yyyy-MM-dd prints the trace and returns null, so callers
            // must handle null.
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static boolean isSameDay(long time1, long time2) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time1);
        int y1 = cal.get(Calendar.YEAR);
        int m1 = cal.get(Calendar.MONTH);
        int d1 = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTimeInMillis(time2);
        int y2 = cal.get(Calendar.YEAR);
        int m2 = cal.get(Calendar.MONTH);
        int d2 = cal.get(Calendar.DAY_OF_MONTH);

        return (y1 == y2) && (m1 == m2) && (d1 == d2);
    }

    public static boolean isNearSameDay(long time1, long time2) {
        long diff = time1 - time2;
        // Instants a day or more apart fail at once; the day numbers then decide whether both fall
        // on one local date.
        boolean iS = diff < MILLIS_PER_DAY && diff > -MILLIS_PER_DAY;
        return iS && dayNumber(time1) == dayNumber(time2);
    }

    private static long dayNumber(long time) {
        // Adding the zone offset makes each day number start at local midnight: with an offset of
        // 28800000 ms, instant 57600000 gives (28800000 + 57600000) / 86400000 = 1.
        return (TimeZone.getDefault().getOffset(time) + time) / MILLIS_PER_DAY;
    }

    public static final int daysBetween(Date early, Date late) {
        LogUtil.debug("今天" + early);
        LogUtil.debug("预定日期" + late);
        java.util.Calendar calst = java.util.Calendar.getInstance();
        Calendar caled = Calendar.getInstance();
        calst.setTime(early);
        caled.setTime(late);
        //设置时间为0时
        calst.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calst.set(java.util.Calendar.MINUTE, 0);
        calst.set(java.util.Calendar.SECOND, 0);
        caled.set(java.util.Calendar.HOUR_OF_DAY, 0);
        caled.set(java.util.Calendar.MINUTE, 0);
        caled.set(java.util.Calendar.SECOND, 0);
        //得到两个日期相差的天数
        return ((int) (caled.getTime().getTime() / 1000) - (int) (calst
                .getTime().getTime() / 1000)) / 3600 / 24;
    }

    private static long lastClickTime;

    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click within 800 ms of the last accepted one counts as rapid and leaves the timestamp
        // unchanged, so taps stay blocked until 800 ms after the accepted one; a zero or negative
        // gap is accepted as a new click.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private static long lastFastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastFastClickTime;
        // Same rule with its own timestamp, so this check and isRapidClick never block each other.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastFastClickTime = time;
        return false;
    }

}
