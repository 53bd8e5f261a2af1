/*
 * OkHttp interceptor that sets the User-Agent header on each request. The value is the device's
 * default browser string, cleaned once when the interceptor is built.
 */
package com.tormetra.publiccode.http.retrofit.api.interceptor;

import android.content.Context;

import com.tormetra.publiccode.http.retrofit.Constant;
import com.tormetra.publiccode.util.DeviceUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求带上本机浏览器的 User-Agent
 */
public class HeaderInterceptor implements Interceptor {

    private final String userAgent;

    public HeaderInterceptor(Context context) {
        // 请求头只能是 ASCII
        userAgent = DeviceUtil.getUserAgent(context.getApplicationContext()).replaceAll("[^\\x20-\\x7e]", "");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // If cleaning left nothing, the request goes out unchanged with whatever User-Agent it
        // already had.
        if (userAgent.length() > 0) {
            request = request.newBuilder().header(Constant.USER_AGENT_KEY, userAgent).build();
        }
        return chain.proceed(request);
    }
}
