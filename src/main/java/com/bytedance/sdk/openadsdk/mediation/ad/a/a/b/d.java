/*
 * Serves the fields of a wrapped IMediationSplashRequestInfo over the Bridge interface, one getter
 * per id in the range 267001 to 267004.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.a.a.b;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationSplashRequestInfo;

public class d implements Bridge {

    private final IMediationSplashRequestInfo b;
    private ValueSet a_5;

    public d(IMediationSplashRequestInfo mediationSplashRequestInfo) {
        this.b = mediationSplashRequestInfo;
        this.a_5 = mediation.bridge.proto.value.common.defaults.ValueSets.DEFAULT;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // A null wrapped object, or any id outside the four cases, yields null; values() returns
        // only the default ValueSet set in the constructor.
        if (b == null) {
            return null;
        }
        switch (i) {
            case 267003:
                return (T) b.getAppId();
            case 267004:
                return (T) b.getAppkey();
            case 267002:
                return (T) b.getAdnSlotId();
            case 267001:
                return (T) b.getAdnName();
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return a_5;
    }
}
