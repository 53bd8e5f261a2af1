// Stand-in for the GroMore (msdk) ad SDK's privacy settings the app supplies.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    public abstract String getMacAddress();

    public abstract boolean isCanUsePhoneState();

    public abstract GMAdConstant.ADULT_STATE getAgeGroup();
}
