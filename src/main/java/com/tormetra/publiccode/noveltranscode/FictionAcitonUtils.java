/*
 * Helpers for a once-a-day check, kept in FictionSPUtil as a formatted date, and for comparing the
 * device's Android API level.
 */
package com.tormetra.publiccode.noveltranscode;

import android.content.Context;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FictionAcitonUtils {

    //转换成字符串的时间
    public static boolean setVpAtTime(Context context, int int_setVp_show) {
        // Returns true when today's date, formatted to day precision, differs from the stored one.
        // The stored default "-1" never matches, so the very first call returns true. Today is
        // saved only when int_setVp_show is 1, so any other value checks without using up the day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        String SetVpDateTime = format.format(new Date(System.currentTimeMillis()));//提取当前的时间
        boolean before_date = !SetVpDateTime.equals(FictionSPUtil.getFICTION_SHOWTIME(context));
        if (before_date && int_setVp_show == 1) {
            FictionSPUtil.setFICTION_SHOWTIME(context,SetVpDateTime);
        }
        return before_date;
    }
    public static boolean compareSystemVersions(int systemVer) {
        // True only when the device API level is below systemVer; for example, API 28 against 29
        // gives true, and 29 against 29 gives false.
        if (Build.VERSION.SDK_INT < systemVer) {
            return true;
        } else {
            return false;
        }
    }

}
