// Stand-in for the Pangle (CSJ) ad SDK's mediation slot settings (unused: no ad is ever requested here).
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    public static class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder setMuted(boolean muted) {
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}
