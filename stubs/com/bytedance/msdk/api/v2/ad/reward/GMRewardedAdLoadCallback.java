// Stand-in for the GroMore (msdk) ad SDK's reward ad load callback.
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;

public interface GMRewardedAdLoadCallback {
    void onRewardVideoLoadFail(AdError error);

    void onRewardVideoAdLoad();

    void onRewardVideoCached();
}
