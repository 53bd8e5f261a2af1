/*
 * Date helpers built on SimpleDateFormat with the device's default locale and time zone.
 * getOldDate shifts the current time by whole days and formats it. dateDiff parses two strings
 * with a caller-supplied pattern and splits the gap into days, hours, minutes and seconds.
 */
package com.tormetra.publiccode.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DatePublicUtil {
    private static String TAG = "DatePublicUtil";
    public static String getOldDate(int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        // Calendar is lenient by default, so days past the month end roll over; for example, the
        // 30th of January plus 3 becomes the 2nd of February. A negative distanceDay moves back.
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String enddate = dft.format(endDate);
        return enddate;
    }


    /**
     * 计算两个时间差
     * @param startTime 开始时间
     * @param endTime    结束时间
     * @return 0：天；  1：小时；  2：分钟； 3：秒
     */
    public static long[] dateDiff(String startTime, String endTime, String format) {
        long[] ls = new long[4];
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            // For example, a gap of 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second. When
            // endTime is earlier every part is zero or negative, and on a parse failure all four
            // stay 0.
            long i = sdf.parse(endTime).getTime() - sdf.parse(startTime).getTime();  //这样得到的差值是毫秒级别
            long day = i / 86400000L;
            long hour = i % 86400000L / 3600000L;
            long minute = i % 86400000L % 3600000L / 60000L;
            long second = i % 86400000L % 3600000L % 60000L / 1000L;
            ls[0] = day;
            ls[1] = hour;
            ls[2] = minute;
            ls[3] = second;
            Log.e(TAG,"时间相差：" + day + "天" + hour + "小时" + minute + "分钟" + second + "秒。");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ls;
    }
}
