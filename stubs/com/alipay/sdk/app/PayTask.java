// Stand-in for the Alipay SDK's payment task. No Alipay is reachable here: every order ends
// unpaid, answered with a failure status and no result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付失败");
        result.put("result", "");
        return result;
    }
}
