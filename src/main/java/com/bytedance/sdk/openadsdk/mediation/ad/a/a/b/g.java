/*
 * Bridges a MediationShakeViewListener: id 270012 triggers onDismissed(), while every other id,
 * like a null listener, does nothing. call returns null in all cases, and values() returns the
 * default ValueSet set in the constructor.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.a.a.b;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationShakeViewListener;

public class g implements Bridge {

    private final MediationShakeViewListener b;
    private ValueSet a_5;

    public g(MediationShakeViewListener shakeViewListener) {
        this.b = shakeViewListener;
        this.a_5 = mediation.bridge.proto.value.common.defaults.ValueSets.DEFAULT;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        if (b == null) {
            return null;
        }
        switch (i) {
            case 270012:
                this.b.onDismissed();
                break;
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return a_5;
    }
}
