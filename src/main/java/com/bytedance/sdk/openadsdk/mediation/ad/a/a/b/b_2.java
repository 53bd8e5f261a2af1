/*
 * Relays dislike events to a wrapped IMediationDislikeCallback. call picks the callback method by
 * id, unpacks any arguments from the ValueSet, and returns null whatever the id.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.a.a.b;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationDislikeCallback;

public class b_2 implements Bridge {

    private final IMediationDislikeCallback b;
    private ValueSet a_5;

    public b_2(IMediationDislikeCallback dislikeCallback) {
        this.b = dislikeCallback;
        this.a_5 = mediation.bridge.proto.value.common.defaults.ValueSets.DEFAULT;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        if (b == null) {
            return null;
        }
        switch (i) {
            case 268013:
                // Selection arguments are positional: slot 0 holds the int index and slot 1 the
                // String value, so index 2 with value "x" becomes onSelected(2, "x").
                int index = valueSet.intValue(0);
                String value = valueSet.objectValue(1, String.class);
                this.b.onSelected(index, value);
                break;
            case 268015:
                this.b.onShow();
                break;
            case 268014:
                this.b.onCancel();
                break;
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return a_5;
    }
}
