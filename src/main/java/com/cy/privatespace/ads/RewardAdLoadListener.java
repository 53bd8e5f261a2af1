/*
 * Receives the load result of one reward video request. It either shows the ad with a
 * RewardAdInteractionHandler or falls back to the full-screen path of the same AdManager, with the
 * same type and callback.
 */
package com.cy.privatespace.ads;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

class RewardAdLoadListener implements TTAdNative.RewardVideoAdListener {
    final AdManager manager;
    final Activity activity;
    final int type;
    final AdManager.AdCallback callback;

    RewardAdLoadListener(AdManager manager, Activity activity, int type, AdManager.AdCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        Log.i(manager.logTag, "激励视频加载失败："+message+"_"+code);
        // No callback is sent here. The full-screen fallback reports the result, or for type 1 has
        // already sent its early notice.
        manager.loadFullScreenAd(activity, type, callback);
    }

    @Override
    public void onRewardVideoCached() {

    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        // A missing activity or ad takes the same full-screen fallback as a load error.
        if (activity == null || ad == null) {
            manager.loadFullScreenAd(activity, type, callback);
            return;
        }
//        这里正式地提供广告展示事件
        ad.setRewardAdInteractionListener(new RewardAdInteractionHandler(this, ad));
        ad.showRewardVideoAd(activity);
    }

}
