// Stand-in for the GroMore (msdk) ad SDK's entry point: init does nothing here.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public class GMMediationAdSdk {
    public static void initialize(Context context, GMAdConfig config) {
    }
}
