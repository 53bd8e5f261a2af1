/*
 * Handles the playback events of one shown reward video. It records whether a reward arrived and,
 * when the ad closes, reports that through the owning AdManager's callback and an analytics event.
 * The manager, callback and activity are read from the RewardAdLoadListener that created it.
 */
package com.cy.privatespace.ads;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.cy.privatespace.util.AnalyticsUtil;

class RewardAdInteractionHandler implements TTRewardVideoAd.RewardAdInteractionListener {
    final RewardAdLoadListener loadListener;
    final TTRewardVideoAd ad;
    /**
     * Set only by onRewardArrived, whatever its isRewardValid argument. It is read on close as the
     * callback's shown value.
     */
    boolean rewarded;

    RewardAdInteractionHandler(RewardAdLoadListener loadListener, TTRewardVideoAd ad) {
        this.loadListener = loadListener;
        this.ad = ad;
        this.rewarded = false;
    }

    @Override
    public void onAdVideoBarClick() {
        Log.i(loadListener.manager.logTag, "激励视频barClick");
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        rewarded = true;
    }

    @Override
    public void onAdShow() {
        MediationBaseManager mMediationManager = ad.getMediationManager();
        // The mediation manager and its show eCPM can each be null, so the log line is written
        // only when both exist.
        if (mMediationManager != null && mMediationManager.getShowEcpm() != null) {
            MediationAdEcpmInfo showEcpm = mMediationManager.getShowEcpm();
            Log.i(loadListener.manager.logTag, "激励视频show--ecpm：" + showEcpm.getEcpm() + "--sdkName：" + showEcpm.getSdkName() + "--slotId：" + showEcpm.getSlotId());
        }
    }

    @Override
    public void onAdClose() {
        // Always a final result. Closing before a reward arrives reports shown as false, and
        // arriving first reports true.
        loadListener.manager.notifyResult(loadListener.callback, rewarded, true);
        Log.i(loadListener.manager.logTag, "激励视频下载cls");
        // The label records the same flag as the callback, so the event and the result agree.
        AnalyticsUtil.reportEventWithLabel(loadListener.activity, "video_click", rewarded? "rewardYes" : "rewardNo");
    }

}
