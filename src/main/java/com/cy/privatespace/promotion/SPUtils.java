/*
 * Removes the stored order number from the config preferences; apply writes the change in the
 * background, so the call does not block.
 */
package com.cy.privatespace.promotion;

import android.content.Context;

/**
 * 会员订单相关的本地记录
 */
public class SPUtils {

    /**
     * 支付失败后清除本地记下的订单号
     */
    public static void clearOrderId(Context context) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().remove("ORDERID").apply();
    }
}
