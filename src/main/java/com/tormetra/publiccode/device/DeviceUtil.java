/*
 * Device facts for statistics requests. Each method passes straight through to util.DeviceUtil, so
 * that class's SPUtil caching and empty-string fallbacks apply here unchanged.
 */
package com.tormetra.publiccode.device;

import android.content.Context;

/**
 * 统计请求用到的设备信息，取自 util.DeviceUtil
 */
public class DeviceUtil {

    public static String getAndroidId(Context context) {
        return com.tormetra.publiccode.util.DeviceUtil.getAndroidId(context);
    }

    public static String getChannel(Context context) {
        return com.tormetra.publiccode.util.DeviceUtil.getChannel(context);
    }

    public static String getImei(Context context) {
        return com.tormetra.publiccode.util.DeviceUtil.getImei(context);
    }

    public static String getMac(Context context) {
        return com.tormetra.publiccode.util.DeviceUtil.getMac(context);
    }

    public static String getUserAgent(Context context) {
        return com.tormetra.publiccode.util.DeviceUtil.getUserAgent(context);
    }

    /**
     * defValue is returned when the developer-options setting cannot be read.
     */
    public static boolean isDeveloperModeOpen(Context context, boolean defValue) {
        return com.tormetra.publiccode.util.DeviceUtil.isDeveloperModeOpen(context, defValue);
    }
}
