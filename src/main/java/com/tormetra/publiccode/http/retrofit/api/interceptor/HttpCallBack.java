/*
 * Callbacks for an asynchronous request: the response text on success, or an error message.
 */
package com.tormetra.publiccode.http.retrofit.api.interceptor;

/**
 * 异步请求回调类
 */
public interface HttpCallBack {
    void requestSuccess(String response);

    void requestFail(String errorMsg);
}
