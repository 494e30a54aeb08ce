/*
 * Parses and formats date strings in the server's yyyy-MM-dd HH:mm:ss format, and builds relative
 * publish times, weekdays and shortened dates from them. Parsing goes through
 * convertStringDate2long, which returns 0 for empty or unparsable input; callers treat 0 as that
 * case. A new SimpleDateFormat is built on each call, so no formatter instance is shared between
 * threads. Parsing and formatting use the device's default time zone.
 */
package com.galdedex.wzh_lib.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间的工具，服务器时间格式 yyyy-MM-dd HH:mm:ss
 */
public class WzhTimeUtil {

    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentDateTime() {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.CHINA).format(new Date());
    }

    public static String getCurrentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * 按格式解析时间为毫秒，无法解析时为 0
     */
    public static long convertStringDate2long(String date, String format) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            // parse reads from the start and ignores trailing text; "2024-05-06 10:00:00" with
            // "yyyy-MM-dd" parses as that day.
            return new SimpleDateFormat(format, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long allDateTimeMillisecond(String dateTime) {
        return convertStringDate2long(dateTime, DATE_TIME_FORMAT);
    }

    public static long secondMillisecond(int second) {
        // The long literal makes the multiplication long, so large values don't overflow int.
        return second * 1000L;
    }

    public static long minuteMillisecond(int minute) {
        // One minute is 60 * 1000 = 60000 ms; hour and day build on it, giving 3600000 and
        // 86400000 ms.
        return minute * secondMillisecond(60);
    }

    public static long hourMillisecond(int hour) {
        return hour * minuteMillisecond(60);
    }

    public static long dayMillisecond(int day) {
        return day * hourMillisecond(24);
    }

    /**
     * 秒数转为 时:分:秒
     */
    public static String getHMSTime(int second) {
        // 3725 seconds gives 1, 2 and 5, so the result is "01:02:05"; hours above 99 print with
        // more digits.
        return String.format(Locale.US, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

    /**
     * 星期几：1(星期一) 到 7(星期日)，无法解析时为空
     */
    public static String getWeekOfDate(String date) {
        long time = convertStringDate2long(date, "yyyy-MM-dd");
        if (time == 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday as 1 and Monday as 2, so Monday maps to 1 and Sunday to 7.
        return String.valueOf(week == Calendar.SUNDAY ? 7 : week - 1);
    }

    /**
     * 发布时间：刚刚、几分钟前、几小时前、几天前，一周以前显示日期
     */
    public static String getPublishTime(String dateTime) {
        long time = allDateTimeMillisecond(dateTime);
        if (time == 0) {
            // Unparsable text is returned unchanged, and null becomes "".
            return dateTime == null ? "" : dateTime;
        }
        long diff = System.currentTimeMillis() - time;
        // A time in the future gives a negative diff and falls into "刚刚".
        if (diff < minuteMillisecond(1)) {
            return "刚刚";
        } else if (diff < hourMillisecond(1)) {
            // Integer division rounds down; for example, 150000 ms gives 2 minutes.
            return diff / minuteMillisecond(1) + "分钟前";
        } else if (diff < dayMillisecond(1)) {
            return diff / hourMillisecond(1) + "小时前";
        } else if (diff < dayMillisecond(7)) {
            return diff / dayMillisecond(1) + "天前";
        }
        // Seven days or more shows only the date part.
        return subYearMonthDay(dateTime);
    }

    /**
     * 截取 yyyy-MM-dd
     */
    public static String subYearMonthDay(String dateTime) {
        return subTime(dateTime, 10);
    }

    /**
     * 截取 yyyy-MM-dd HH:mm
     */
    public static String subYmdHourMin(String dateTime) {
        return subTime(dateTime, 16);
    }

    private static String subTime(String dateTime, int length) {
        if (dateTime == null) {
            return "";
        }
        // Strings shorter than the cut are returned whole.
        return dateTime.length() > length ? dateTime.substring(0, length) : dateTime;
    }
}
