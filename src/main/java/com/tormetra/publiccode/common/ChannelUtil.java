/*
 * Hands the server's comma-separated ad parameter string to CommonSPUtil, where
 * util.ChannelUtil.getAdParams reads it back.
 */
package com.tormetra.publiccode.common;

import android.content.Context;

import com.tormetra.publiccode.util.CommonSPUtil;

public class ChannelUtil {

    /**
     * 保存服务器下发的广告参数（逗号分隔）
     */
    public static void saveConfig(Context context, String config) {
        CommonSPUtil.setSplashChannelConfig(context, config);
    }
}
