// Stand-in for the GroMore (msdk) ad SDK's init settings (kept, never used: no ads are served).
package com.bytedance.msdk.api.v2;

import java.util.Map;

public class GMAdConfig {
    public static class Builder {
        private final GMAdConfig config = new GMAdConfig();

        /**
         * Every setter drops its argument, so build gives a config with none of these values,
         * unlike the SDK's builder.
         */
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setAppName(String appName) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setPublisherDid(String did) {
            return this;
        }

        public Builder setOpenAdnTest(boolean test) {
            return this;
        }

        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment userInfo) {
            return this;
        }

        public Builder setPangleOption(GMPangleOption option) {
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig privacyConfig) {
            return this;
        }

        public Builder setLocalExtra(Map<String, Object> extra) {
            return this;
        }

        public GMAdConfig build() {
            return config;
        }
    }
}
