// Stand-in for the GroMore (msdk) ad SDK's constants used by the app.
package com.bytedance.msdk.api.v2;

public class GMAdConstant {
    public enum ADULT_STATE {
        AGE_ADULT
    }
}
