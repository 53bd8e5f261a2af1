/*
 * Channel and ad lookups backed by stored data. Ad parameters and first-start time come from
 * CommonSPUtil. The ad-free and pay-restrict switches read the saved server settings through
 * DeviceUtil.getSetting, and the browser user id is the locally generated device UUID.
 */
package com.tormetra.publiccode.util;

import android.content.Context;

/**
 * 渠道广告参数：服务器下发的 config（逗号分隔）存于 CommonSPUtil 的开屏渠道配置
 */
public class ChannelUtil {

    public static String[] getAdParams(Context context) {
        return CommonSPUtil.getSplashChannelConfig(context);
    }

    /**
     * 记一次开屏；第一次时记下安装时间
     */
    public static void refreshAdParams(Context context) {
        CommonSPUtil.setSplashCount(context);
    }

    public static long getFirstStartTime(Context context) {
        return CommonSPUtil.getInstallTime(context);
    }

    public static boolean isAdFree(Context context) {
        // True only for the exact string "1"; a missing key gives an empty string and so false.
        return "1".equals(DeviceUtil.getSetting(context, "adfree"));
    }

    public static boolean isPayRestricted(Context context) {
        return "1".equals(DeviceUtil.getSetting(context, "payrestrict"));
    }

    public static String getBrowserUserId(Context context) {
        return DeviceUtil.getDeviceId(context);
    }

    public static String getChannel(Context context) {
        return DeviceUtil.getChannel(context);
    }
}
