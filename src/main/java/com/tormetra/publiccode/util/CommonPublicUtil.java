/*
 * Forwards calls to DeviceUtil under other names, and adds three helpers of its own. One checks
 * the fifth splash-config entry, one reads the app label from the package manager, and one finds
 * the n-th occurrence of a substring. Both MAC getters return the same value.
 */
package com.tormetra.publiccode.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * 旧版的设备工具名，与 DeviceUtil 同义
 */
public class CommonPublicUtil {

    public static boolean isDevMode(Context context) {
        return DeviceUtil.isDeveloperModeOpen(context, false);
    }

    public static boolean isDevMode(Context context, boolean defValue) {
        return DeviceUtil.isDeveloperModeOpen(context, defValue);
    }

    /**
     * 开屏渠道配置第 5 项为 "1" 时走标准开屏
     */
    public static boolean isShowStandardAd(Context context, String[] splashChannelConfig) {
        // Null or fewer than five entries gives false, so index 4 is read only when it exists; for
        // example, {"a","b","c","d","1"} gives true.
        return splashChannelConfig != null && splashChannelConfig.length > 4 && "1".equals(splashChannelConfig[4]);
    }

    public static int getScreenWidth(Context context) {
        return DeviceUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DeviceUtil.getScreenHeight(context);
    }

    public static String getIMEI(Context context) {
        return DeviceUtil.getImei(context);
    }

    public static String getAndroidID(Context context) {
        return DeviceUtil.getAndroidId(context);
    }

    public static String getMacAddress(Context context) {
        return DeviceUtil.getMac(context);
    }

    public static String getNewMacAddress(Context context) {
        return DeviceUtil.getMac(context);
    }

    public static String getPhoneUa(Context context) {
        return DeviceUtil.getUserAgent(context);
    }

    public static String getUmChannel(Context context) {
        return DeviceUtil.getChannel(context);
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /**
     * str 在 content 中第 index 次出现的位置，找不到时为 -1
     */
    public static int getCharacterPosition(String content, String str, int index) {
        // Each pass searches from one past the previous match, so overlapping matches count: "aa"
        // in "aaa" with index 2 gives 1. An index of 0 or less skips the loop and returns -1.
        int pos = -1;
        for (int i = 0; i < index; i++) {
            pos = content.indexOf(str, pos + 1);
            if (pos < 0) {
                break;
            }
        }
        return pos;
    }

    public static int dp2px(Context context, int dp) {
        return DeviceUtil.dpToPx(context, dp);
    }
}
