/*
 * Reads calendar fields for the current time or a given moment in the device's default time zone,
 * and turns a day of the week into a localized name from string resources.
 */
package com.cy.privatespace.util;

import android.content.Context;

import com.cy.privatespace.R;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期
 *
 */
public class DateUtil {

    /**
     * Returns 1 for the first day of the year, up to 365 or 366 for the last, using the default
     * time zone.
     */
    public static int getDayOfYear() {
        java.util.Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        int today = cal.get(Calendar.DAY_OF_YEAR);
        cal.clear();
        return today;
    }

    public static int getYear() {
        java.util.Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        int year = cal.get(Calendar.YEAR);
        cal.clear();
        return year;
    }

    /**
     * The now parameter is a time in epoch milliseconds, interpreted in the default time zone.
     */
    public static String getWeekdayName(Context context, long now) {
        Date dateObj = new Date(now);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateObj);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7); each case loads the matching string
        // resource, and the default branch returns the empty string.
        int iWeek = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.clear();
        String value = "";
        switch (iWeek) {
            case Calendar.SUNDAY:
                value = context.getString(R.string.syncGmail_sunday);
                break;
            case Calendar.MONDAY:
                value =  context.getString(R.string.syncGmail_monday);
                break;
            case Calendar.TUESDAY:
                value =  context.getString(R.string.syncGmail_tuesday);
                break;
            case Calendar.WEDNESDAY:
                value =  context.getString(R.string.syncGmail_wednesday);
                break;
            case Calendar.THURSDAY:
                value =  context.getString(R.string.syncGmail_thursday);
                break;
            case Calendar.FRIDAY:
                value = context.getString(R.string.syncGmail_friday);
                break;
            case Calendar.SATURDAY:
                value = context.getString(R.string.syncGmail_saturday);
                break;
            default:
                break;
        }
        return value;
    }

}
