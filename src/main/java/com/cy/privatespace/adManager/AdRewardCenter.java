/*
 * Holds one GroMore rewarded-video ad for an activity: laodAdWithCallback creates and loads a new
 * ad with the stored callback, and the ecpm methods convert the SDK's ecpm data into AdEcpmInfo.
 * The shown ecpm must be captured with saveShowGMAdEcpmInfo before getShowGMAdEcpmInfo or
 * printSHowAdInfo can report it; until then they give null.
 */
package com.cy.privatespace.adManager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.cy.privatespace.entity.AdEcpmInfo;

/**
 * GroMore激励视频加载管理：加载结果交给构造时传入的回调
 */
public class AdRewardCenter {
    private static final String TAG = "gromoreAD";

    private final Activity mActivity;
    private final GMRewardedAdLoadCallback mLoadCallback;
    private GMRewardAd mGMRewardAd;
    private AdEcpmInfo mShowEcpmInfo;

    public AdRewardCenter(Activity activity, GMRewardedAdLoadCallback loadCallback) {
        mActivity = activity;
        mLoadCallback = loadCallback;
    }

    public GMRewardAd getGMRewardAd() {
        return mGMRewardAd;
    }

    public void laodAdWithCallback(String adUnitId, int orientation) {
        mGMRewardAd = new GMRewardAd(mActivity, adUnitId);
        mGMRewardAd.loadAd(mLoadCallback);
    }

    public void printLoadAdInfo() {
        Log.d(TAG, "激励视频加载：" + getBestGMAdEcpmInfo());
    }

    public void printLoadFailAdnInfo() {
        Log.d(TAG, "激励视频加载失败：" + (mGMRewardAd == null ? "未加载" : "无填充"));
    }

    public void printSHowAdInfo() {
        Log.d(TAG, "激励视频展示：" + mShowEcpmInfo);
    }

    public void saveShowGMAdEcpmInfo() {
        // Snapshot of the shown ad's ecpm; stays null when no ad was created or the SDK returns
        // none.
        mShowEcpmInfo = mGMRewardAd == null ? null : toInfo(mGMRewardAd.getShowEcpm());
    }

    public AdEcpmInfo getShowGMAdEcpmInfo() {
        return mShowEcpmInfo;
    }

    public AdEcpmInfo getBestGMAdEcpmInfo() {
        return mGMRewardAd == null ? null : toInfo(mGMRewardAd.getBestEcpm());
    }

    /**
     * Copies the platform name, rit id, request id and pre-ecpm; a null input gives null.
     */
    private static AdEcpmInfo toInfo(GMAdEcpmInfo info) {
        if (info == null) {
            return null;
        }
        return new AdEcpmInfo(info.getAdNetworkPlatformName(), info.getAdNetworkRitId(), info.getRequestId(), info.getPreEcpm());
    }
}
