// Stand-in for the GroMore (msdk) ad SDK's Pangle options (kept, never used: no ads are served).
package com.bytedance.msdk.api.v2;

public class GMPangleOption {
    public static class Builder {
        private final GMPangleOption option = new GMPangleOption();

        /**
         * Setters ignore their arguments and build returns an empty option, unlike the SDK.
         */
        public Builder setIsPaid(boolean paid) {
            return this;
        }

        public Builder setTitleBarTheme(int theme) {
            return this;
        }

        public Builder setAllowShowNotify(boolean allow) {
            return this;
        }

        public Builder setAllowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder setDirectDownloadNetworkType(int... types) {
            return this;
        }

        public Builder setIsUseTextureView(boolean use) {
            return this;
        }

        public Builder setNeedClearTaskReset(String... activities) {
            return this;
        }

        public Builder setKeywords(String keywords) {
            return this;
        }

        public GMPangleOption build() {
            return option;
        }
    }
}
