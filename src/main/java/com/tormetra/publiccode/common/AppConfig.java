/*
 * Runs one-time setup guarded by a static flag, and writes the first-start record through
 * CommonSPUtil only while no splash count is stored.
 */
package com.tormetra.publiccode.common;

import android.content.Context;

import com.tormetra.publiccode.util.CommonSPUtil;

/**
 * 公共库的初始化：在用户同意协议后调用一次，记下首次启动（安装时间）
 */
public class AppConfig {

    public static boolean isInitialized = false;

    public static void init(Context context) {
        if (isInitialized) {
            return;
        }
        // 首次计数时记下安装时间，广告的“首启 2 小时”规则以它为准
        if (CommonSPUtil.getSplashCount(context) == 0) {
            CommonSPUtil.setSplashCount(context);
        }
        isInitialized = true;
    }
}
