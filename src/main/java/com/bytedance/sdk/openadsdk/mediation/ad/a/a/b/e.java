/*
 * Exposes a wrapped IMediationViewBinder over the Bridge interface. Ids 271021 through 271033 each
 * return one int id from the binder, boxed as Integer, and id 271034 returns the binder's extras
 * object unchanged.
 */
package com.bytedance.sdk.openadsdk.mediation.ad.a.a.b;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationViewBinder;

public class e implements Bridge {

    private final IMediationViewBinder b;
    private ValueSet a_5;

    public e(IMediationViewBinder mediationViewBinder) {
        this.b = mediationViewBinder;
        this.a_5 = mediation.bridge.proto.value.common.defaults.ValueSets.DEFAULT;
    }

    /**
     * The cls parameter is not checked, so a caller must ask for Integer for the thirteen view-id
     * keys. Asking for another type makes the unchecked cast fail where the result is used.
     */
    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        // A null binder answers null to every id, including the extras key, and so does any id not
        // listed.
        if (b == null) {
            return null;
        }
        switch (i) {
            case 271021:
                // For example, a getLayoutId() of 42 comes back as Integer 42 for id 271021.
                return (T) Integer.class.cast(b.getLayoutId());
            case 271022:
                return (T) Integer.class.cast(b.getTitleId());
            case 271023:
                return (T) Integer.class.cast(b.getDecriptionTextId());
            case 271024:
                return (T) Integer.class.cast(b.getCallToActionId());
            case 271025:
                return (T) Integer.class.cast(b.getIconImageId());
            case 271026:
                return (T) Integer.class.cast(b.getMainImageId());
            case 271027:
                return (T) Integer.class.cast(b.getMediaViewId());
            case 271028:
                return (T) Integer.class.cast(b.getSourceId());
            case 271029:
                return (T) Integer.class.cast(b.getGroupImage1Id());
            case 271030:
                return (T) Integer.class.cast(b.getGroupImage2Id());
            case 271031:
                return (T) Integer.class.cast(b.getGroupImage3Id());
            case 271032:
                return (T) Integer.class.cast(b.getLogoLayoutId());
            case 271033:
                return (T) Integer.class.cast(b.getShakeViewContainerId());
            case 271034:
                return (T) b.getExtras();
        }
        return null;
    }

    @Override
    public ValueSet values() {
        return a_5;
    }
}
