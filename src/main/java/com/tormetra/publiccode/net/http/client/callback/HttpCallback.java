/*
 * Via HttpUtil.post, onFailure always receives the string "failure".
 */
package com.tormetra.publiccode.net.http.client.callback;

/**
 * 请求结果回调，在主线程调用
 */
public interface HttpCallback {
    void onSuccess(String response);

    void onFailure(String errorMsg);
}
