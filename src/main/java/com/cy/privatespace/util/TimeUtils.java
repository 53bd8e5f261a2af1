/*
 * Provides time helpers: hour gaps between millisecond timestamps, a recommendation gate that
 * opens the first time and then after 24 hours, the current year and day of year, and a weekday
 * name taken from string resources. The gate reads its first-time flag and last time from
 * AccountUtils. Calendar values follow the device's default time zone.
 */
package com.cy.privatespace.util;

import android.content.Context;

import com.jx.privatespace.R;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    private static final String TAG = "TimeUtils";

    /**
     * 计算两个时间戳之间的间隔（小时）
     *
     * @param now  当前时间
     * @param last 过去的时间
     */
    public static int getHoursFromLast(long now, long last) {
        // Integer division truncates toward zero. A gap of 5,399,999 ms is 1.49 hours and yields
        // 1, and a last later than now yields a negative count.
        int hours = (int) ((now - last) / (1000 * 60 * 60));
        LogUtils.d(TAG, "间距小时：" + hours);
        return hours;
    }

    /**
     * 是否可以推荐
     */
    public static boolean isRecommend(Context context, long now) {
        // 是否是第一次弹出
        if (AccountUtils.isFirstRecommend(context)) {
            LogUtils.d(TAG, "第一次打开推荐");
            // The first-time branch calls noFirstRecommend before returning true, and skips the
            // 24-hour check entirely.
            AccountUtils.noFirstRecommend(context);
            return true;
        }
        // 上一次的推荐相隔是否超过 24小时
        long last = AccountUtils.lastRecommend(context);
        int hours = TimeUtils.getHoursFromLast(now, last);
        // The check passes once at least 86,400,000 ms have passed since last. This method does
        // not store now as the new last time.
        if (hours >= 24) {
            return true;
        }
        return false;
    }

    public static int getCurrentYear() {
        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        int year = cal.get(Calendar.YEAR);
        // clear runs after the year was read, so it has no effect on the returned value.
        cal.clear();
        return year;
    }

    public static int getCurrentDay() {
        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        // DAY_OF_YEAR runs from 1 to 365, or to 366 in leap years, and starts again at 1 each
        // January 1.
        int day = cal.get(Calendar.DAY_OF_YEAR);
        cal.clear();
        return day;
    }

    /**
     * 返回时间戳对应的星期名称
     *
     * @param checkTime 时间戳（毫秒）
     */
    public static String getDayOfWeek(Context context, long checkTime) {
        Date date = new Date(checkTime);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        c.clear();
        // DAY_OF_WEEK is always 1 (Sunday) to 7 (Saturday), so one case always matches. The empty
        // return after the switch is there because Java requires a return at that point.
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                return context.getString(R.string.syncGmail_sunday);

            case Calendar.MONDAY:
                return context.getString(R.string.syncGmail_monday);

            case Calendar.TUESDAY:
                return context.getString(R.string.syncGmail_tuesday);

            case Calendar.WEDNESDAY:
                return context.getString(R.string.syncGmail_wednesday);

            case Calendar.THURSDAY:
                return context.getString(R.string.syncGmail_thursday);

            case Calendar.FRIDAY:
                return context.getString(R.string.syncGmail_friday);

            case Calendar.SATURDAY:
                return context.getString(R.string.syncGmail_saturday);
        }
        return "";
    }

}
