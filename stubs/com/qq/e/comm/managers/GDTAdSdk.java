// Stand-in for the Tencent GDT ad SDK's entry point: init does nothing here.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static void initWithoutStart(Context context, String appId) {
    }
}
