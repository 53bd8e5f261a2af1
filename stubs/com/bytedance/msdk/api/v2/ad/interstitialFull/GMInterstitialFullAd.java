// Stand-in for the GroMore (msdk) ad SDK's interstitial-full ad. No ad network is reachable here:
// a load reports "no ad" through the callback given, on the main thread; nothing is ever ready.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAdEcpmInfo;

public class GMInterstitialFullAd {
    private final String adUnitId;
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMInterstitialFullAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onInterstitialFullLoadFail(new AdError(20001, "no ad: " + adUnitId)));
    }

    public boolean isReady() {
        return false;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (listener != null) {
            listener.onInterstitialFullShowFail(new AdError(20002, "no ad loaded"));
        }
    }

    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }
}
