/*
 * Returns the ad SDK's manager from TTAdSdk on each call; nothing is cached here.
 */
package com.tormetra.publiccode.util;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告管理器的取得处
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
