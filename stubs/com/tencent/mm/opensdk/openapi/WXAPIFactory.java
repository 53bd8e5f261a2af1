// Stand-in for the WeChat open SDK's factory. WeChat is not on this device: the handle registers
// nothing, reports API level 0 and sends no request, so no payment is ever made (billing unpaid).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.utils.Log;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.e("WXAPI", "WeChat not installed, request not sent: " + req.getClass().getSimpleName());
                return false;
            }
        };
    }
}
