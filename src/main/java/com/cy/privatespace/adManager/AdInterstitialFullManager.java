/*
 * Keeps one GroMore full-screen interstitial ad for an activity: loadAdWithCallback builds a new
 * ad for the unit id and loads it with the callback given at construction, and the print methods
 * log its state.
 */
package com.cy.privatespace.adManager;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;

/**
 * GroMore插全屏加载管理：加载结果交给构造时传入的回调
 */
public class AdInterstitialFullManager {
    private static final String TAG = "gromore";

    private final Activity mActivity;
    private final GMInterstitialFullAdLoadCallback mLoadCallback;
    private GMInterstitialFullAd mGMInterstitialFullAd;

    public AdInterstitialFullManager(Activity activity, GMInterstitialFullAdLoadCallback loadCallback) {
        mActivity = activity;
        mLoadCallback = loadCallback;
    }

    public GMInterstitialFullAd getGMInterstitialFullAd() {
        return mGMInterstitialFullAd;
    }

    public void loadAdWithCallback(String adUnitId) {
        // Each call replaces the previous ad object, so the getter and print methods see only the
        // latest one.
        mGMInterstitialFullAd = new GMInterstitialFullAd(mActivity, adUnitId);
        mGMInterstitialFullAd.loadAd(mLoadCallback);
    }

    public void printLoadAdInfo() {
        Log.d(TAG, "插全屏加载成功");
    }

    public void printLoadFailAdnInfo() {
        // Logs not loaded when no ad object exists yet, otherwise no fill.
        Log.d(TAG, "插全屏加载失败：" + (mGMInterstitialFullAd == null ? "未加载" : "无填充"));
    }

    public void printSHowAdInfo() {
        Log.d(TAG, "插全屏展示：" + (mGMInterstitialFullAd == null ? null : mGMInterstitialFullAd.getShowEcpm()));
    }
}
