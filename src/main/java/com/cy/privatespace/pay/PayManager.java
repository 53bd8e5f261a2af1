/*
 * Wraps PayRequest with a callback interface: payForGoods starts a payment through send and maps
 * the listener's success and failure onto PayCallback.
 */
package com.cy.privatespace.pay;

import android.app.Activity;
import android.content.Context;

import com.cy.privatespace.promotion.GoodsListBean;

/**
 * 支付管理：下单、微信/支付宝支付及结果处理见 PayRequest
 */
public class PayManager extends PayRequest {

    public PayManager(Activity activity) {
        super(activity);
    }

    /**
     * Each call builds a new instance tied to the given activity; nothing is cached, so
     * synchronized only serializes construction.
     */
    public static synchronized PayManager getInstance(Activity activity) {
        return new PayManager(activity);
    }

    /**
     * 注册微信支付结果广播
     */
    public void registerReceiver(Context context) {
        registerPayListener(context);
    }

    /**
     * 按静态字段（payType、amount、memberType...）下单支付
     */
    public void payForGoods(GoodsListBean goods, final PayCallback callback) {
        send(new PayListener() {
            @Override
            public void paySuccess() {
                callback.onSuccess();
            }

            @Override
            public void payFail() {
                // Every failure reaches the caller with the same fixed message, whatever caused
                // it.
                callback.onFailure("支付失败");
            }
        });
    }

    public interface PayCallback {
        void onSuccess();

        void onCancel();

        void onFailure(String error);
    }
}
