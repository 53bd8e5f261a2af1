/*
 * Adapts an IMediationNativeToBannerListener to the Bridge interface, so a bridged
 * native-to-banner request reaches the listener and its result goes back to the caller.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.a.a.b;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeToBannerListener;

public class c implements Bridge {

    private final IMediationNativeToBannerListener b;
    private ValueSet a_5;

    public c(IMediationNativeToBannerListener nativeToBannerListener) {
        this.b = nativeToBannerListener;
        this.a_5 = mediation.bridge.proto.value.common.defaults.ValueSets.DEFAULT;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        if (b == null) {
            return null;
        }
        switch (i) {
            case 266013:
                // Only id 266013 is handled. The Bridge in slot 0 is wrapped in the a_2 class of
                // package a.a.a before it is passed on, and the listener's return value is cast to
                // T unchecked.
                Bridge bannerBridge = valueSet.objectValue(0, Bridge.class);
                com.bytedance.sdk.openadsdk.mediation.ad.a.a.a.a_2 adBannerBridge =
                        new com.bytedance.sdk.openadsdk.mediation.ad.a.a.a.a_2(bannerBridge);
                return (T) this.b.getMediationBannerViewFromNativeAd(adBannerBridge);
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return a_5;
    }
}
