/*
 * Forwards rendering events to a wrapped MediationExpressRenderListener, reading each event's
 * arguments by position from the ValueSet and returning null for every id.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.a.a.b;

import android.view.View;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public class f implements Bridge {

    private final MediationExpressRenderListener b;
    private ValueSet a_5;

    public f(MediationExpressRenderListener renderListener) {
        this.b = renderListener;
        this.a_5 = mediation.bridge.proto.value.common.defaults.ValueSets.DEFAULT;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        if (b == null) {
            return null;
        }
        switch (i) {
            case 142101:
                // Render success expects a View in slot 0, the width and height floats in slots 1
                // and 2, and the express flag in slot 3.
                View view = valueSet.objectValue(0, View.class);
                float width = valueSet.floatValue(1);
                float height = valueSet.floatValue(2);
                boolean isExpress = valueSet.booleanValue(3);
                b.onRenderSuccess(view, width, height, isExpress);
                break;
            case 142102:
                // The failure branch reuses the view variable declared above. Here slot 1 carries
                // the message and slot 2 the int code, and onRenderFail receives them as (view,
                // message, code).
                view = valueSet.objectValue(0, View.class);
                String msg = valueSet.objectValue(1, String.class);
                int code = valueSet.intValue(2);
                b.onRenderFail(view, msg, code);
                break;
            case 142104:
                b.onAdShow();
                break;
            case 142103:
                b.onAdClick();
                break;
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return a_5;
    }
}
