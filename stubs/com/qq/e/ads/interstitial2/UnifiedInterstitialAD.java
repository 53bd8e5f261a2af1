// Stand-in for the Tencent GDT ad SDK's interstitial ad. No ad network is reachable here: a load
// reports "no ad" through the listener given, on the main thread; there is never anything to show.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadFullScreenAD() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(5004, "no ad: " + posId)));
    }

    public void showFullScreenAD(Activity activity) {
    }
}
