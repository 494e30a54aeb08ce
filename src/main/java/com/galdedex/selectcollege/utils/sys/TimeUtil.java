/*
 * Formats a timestamp for list display relative to the device's current time and default time
 * zone. It picks the today, yesterday, this-year or older form by comparing calendar year and day
 * of year.
 */
package com.galdedex.selectcollege.utils.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 列表中显示的时间
 */
public class TimeUtil {

    /**
     * 今天 "HH:mm"; 昨天 "昨天 HH:mm"; 今年 "M月d日 HH:mm"; 更早 "yyyy年M月d日 HH:mm"
     *
     * @param abbreviate true 时昨天及更早的不带时分
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(milliseconds);
        Calendar yesterday = Calendar.getInstance();
        // Steps back one day; Calendar rolls over into the previous month or year when needed, so
        // isSameDay still matches correctly.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Date date = time.getTime();
        String hourMinute = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        if (isSameDay(now, time)) {
            return hourMinute;
        }
        String day;
        if (isSameDay(yesterday, time)) {
            day = "昨天";
        } else if (now.get(Calendar.YEAR) == time.get(Calendar.YEAR)) {
            day = new SimpleDateFormat("M月d日", Locale.getDefault()).format(date);
        } else {
            day = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).format(date);
        }
        // With abbreviate true, only the day part is returned; times from today still show HH:mm.
        return abbreviate ? day : day + " " + hourMinute;
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
