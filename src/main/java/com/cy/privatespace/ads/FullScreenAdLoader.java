/*
 * Wraps one full-screen video ad request and its eCPM logging. requestAd builds an ad slot and
 * hands loading to the ad SDK, which reports the loaded ad or an error to the listener given at
 * construction. The two log methods take a loaded ad and write its eCPM, network name and slot id
 * under the same tag.
 */
package com.cy.privatespace.ads;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * 插全屏广告加载：按代码位请求，结果交给构造时传入的监听
 */
class FullScreenAdLoader {
    private static final String TAG = "adutilstest";

    private final Activity activity;
    private final TTAdNative.FullScreenVideoAdListener listener;

    FullScreenAdLoader(Activity activity, TTAdNative.FullScreenVideoAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    void requestAd(String codeId) {
        // Vertical orientation with sound on. The mediation slot carries the mute setting for the
        // networks behind the code id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(new MediationAdSlot.Builder().setMuted(false).build())
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, listener);
    }

    void logCacheEcpm(TTFullScreenVideoAd ad) {
        logEcpm("插全屏缓存", ad);
    }

    void logShowEcpm(TTFullScreenVideoAd ad) {
        logEcpm("插全屏展示", ad);
    }

    /**
     * Each step is null-checked, so a null ad, a missing mediation manager or no eCPM yet simply
     * logs nothing. Both callers read getShowEcpm.
     */
    private void logEcpm(String what, TTFullScreenVideoAd ad) {
        MediationBaseManager manager = ad == null ? null : ad.getMediationManager();
        MediationAdEcpmInfo ecpm = manager == null ? null : manager.getShowEcpm();
        if (ecpm != null) {
            Log.i(TAG, what + "--ecpm：" + ecpm.getEcpm() + "--sdkName：" + ecpm.getSdkName() + "--slotId：" + ecpm.getSlotId());
        }
    }
}
