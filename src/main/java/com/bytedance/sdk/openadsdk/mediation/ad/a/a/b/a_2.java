/*
 * Exposes a wrapped IMediationAdSlot through the Bridge interface. call maps each integer id to
 * one getter on the slot and returns that getter's value, and values() hands back the default
 * ValueSet stored by the constructor.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.a.a.b;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot;

public class a_2 implements Bridge {

    private final IMediationAdSlot b;
    private ValueSet a_5;

    public a_2(IMediationAdSlot adSlot) {
        this.b = adSlot;
        this.a_5 = mediation.bridge.proto.value.common.defaults.ValueSets.DEFAULT;
    }

    /**
     * Neither valueSet nor cls is read, and the result is an unchecked cast. The caller must ask
     * for the type the getter yields (Boolean, Float, Integer or the getter's own object type), or
     * a ClassCastException appears where the result is used.
     */
    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // With no slot wrapped, every id returns null, the same as an unknown id.
        if (this.b == null) {
            return null;
        }
        switch (i) {
            case 266001:
                // Primitive results are autoboxed before the cast, so isSplashShakeButton()
                // returning true yields Boolean.TRUE.
                return (T) Boolean.class.cast(b.isSplashShakeButton());
            case 266002:
                return (T) Boolean.class.cast(b.isSplashPreLoad());
            case 266003:
                return (T) Boolean.class.cast(b.isMuted());
            case 266004:
                return (T) Float.class.cast(b.getVolume());
            case 266005:
                return (T) Boolean.class.cast(b.isUseSurfaceView());
            case 266006:
                return (T) b.getExtraObject();
            case 266007:
                return (T) Boolean.class.cast(b.isBidNotify());
            case 266008:
                return (T) b.getScenarioId();
            case 266009:
                return (T) Boolean.class.cast(b.isAllowShowCloseBtn());
            case 266010:
                return (T) Float.class.cast(b.getShakeViewWidth());
            case 266011:
                return (T) Float.class.cast(b.getShakeViewHeight());
            case 266012:
                return (T) b.getWxAppId();
            case 266101:
                return (T) b.getMediationNativeToBannerListener();
            case 266102:
                return (T) b.getMediationSplashRequestInfo();
            case 266103:
                return (T) b.getRewardName();
            case 266104:
                return (T) Integer.class.cast(b.getRewardAmount());
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return a_5;
    }
}
