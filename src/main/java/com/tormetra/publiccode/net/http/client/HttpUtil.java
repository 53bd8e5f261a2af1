/*
 * Multipart POST through RentApi's download service. It is run by
 * network.http.client.HttpUtil.run, so results arrive on the main thread.
 */
package com.tormetra.publiccode.net.http.client;

import android.content.Context;

import com.tormetra.publiccode.http.retrofit.api.RentApi;
import com.tormetra.publiccode.net.http.client.callback.HttpCallback;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * multipart 表单 POST（RentApi 的服务），结果回到主线程
 */
public class HttpUtil {

    public static void post(Context context, String url, Map<String, RequestBody> params, HttpCallback callback) {
        // A null callback becomes null handlers, so the request still runs and its result is
        // dropped.
        com.tormetra.publiccode.network.http.client.HttpUtil.run(
                RentApi.getDownInstance(context).service.post(url, params),
                callback == null ? null : callback::onSuccess,
                callback == null ? null : callback::onFailure);
    }
}
