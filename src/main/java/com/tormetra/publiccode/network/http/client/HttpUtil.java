/*
 * Runs a Retrofit call synchronously on a new thread and posts the outcome to the main looper. A
 * non-null body from a successful response goes to success. An exception, a non-2xx response or a
 * null body sends "failure" to error. get builds its GET call from RentApi, and the POST helper in
 * net.http.client reuses run.
 */
package com.tormetra.publiccode.network.http.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tormetra.publiccode.http.retrofit.api.RentApi;
import com.tormetra.publiccode.util.ICallBack;

import retrofit2.Call;
import retrofit2.Response;

/**
 * GET 请求：在后台线程执行，回调在主线程。成功为 2xx 且有内容，否则调用 error("failure")
 */
public class HttpUtil {

    public static void get(Context context, String url, ICallBack success, ICallBack error) {
        run(RentApi.getDownInstance(context).service.get(url), success, error);
    }

    public static void run(final Call<String> call, final ICallBack success, final ICallBack error) {
        // Bound to the main looper rather than the caller's, so run may be called from any thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    // execute blocks, which is why it runs off the main thread; each request gets
                    // a fresh thread with no pooling.
                    Response<String> response = call.execute();
                    if (response.isSuccessful()) {
                        body = response.body();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String result = body;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            if (success != null) {
                                success.result(result);
                            }
                        } else if (error != null) {
                            error.result("failure");
                        }
                    }
                });
            }
        }).start();
    }
}
