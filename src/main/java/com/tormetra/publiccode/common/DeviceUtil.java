/*
 * Startup-facing helpers. Channel, user agent and dp conversion are passed to util.DeviceUtil, and
 * the brand comes straight from Build. saveSettings stores the whole server reply under the key
 * that util.DeviceUtil.getSetting reads its switches from.
 */
package com.tormetra.publiccode.common;

import android.content.Context;
import android.os.Build;

import com.tormetra.publiccode.util.CommonSPUtil;

import org.json.JSONObject;

/**
 * 启动流程用到的设备信息与服务器设置
 */
public class DeviceUtil {

    public static String getChannel(Context context) {
        return com.tormetra.publiccode.util.DeviceUtil.getChannel(context);
    }

    public static String getUserAgent(Context context) {
        return com.tormetra.publiccode.util.DeviceUtil.getUserAgent(context);
    }

    public static String getDeviceBrand(Context context) {
        // Lowercased so callers can compare without case handling, and a null brand gives an empty
        // string.
        return Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
    }

    public static int dip2px(Context context, int dp) {
        return com.tormetra.publiccode.util.DeviceUtil.dpToPx(context, dp);
    }

    /**
     * 保存服务器设置（2002 的整份回复），util.DeviceUtil / ChannelUtil 的开关从中读取
     */
    public static void saveSettings(Context context, JSONObject json) {
        CommonSPUtil.saveLocSP(context, "theServerSettings", json.toString());
    }
}
