/*
 * Wraps Retrofit and OkHttp into static helpers for fetching text, posting forms or JSON, loading
 * bitmaps and downloading files. A lazily built singleton holds one Retrofit service over an
 * OkHttpClient with 10-second timeouts, HTTP/1.1 only and a header interceptor. The same client
 * field also backs the direct OkHttp calls, which use a plain client until the singleton exists.
 * Synchronous helpers block the caller's thread, while enqueued calls deliver their callbacks on
 * the main thread; downloads then move the disk write to a new thread.
 */
package com.tormetra.publiccode.http.retrofit.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tormetra.publiccode.http.retrofit.Constant;
import com.tormetra.publiccode.http.retrofit.api.interceptor.DownloadListener;
import com.tormetra.publiccode.http.retrofit.api.interceptor.HeaderInterceptor;
import com.tormetra.publiccode.http.retrofit.api.interceptor.HttpCallBack;
import com.tormetra.publiccode.util.ICallBack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RentApi {

    /**
     * Seconds, applied alike to connect, read and write.
     */
    private static final int TIME_OUT = 10;

    /**
     * Built once in the constructor over the configured client; every Retrofit-based helper calls
     * through it.
     */
    public RentApiService service;

    private RentApi(OkHttpClient mOkHttpClient) {
        // The scalars converter is added first so String results come back as raw text, with Gson
        // used for other types; each call passes a full URL, which Retrofit uses in place of this
        // base.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                // 回调在主线程（Android 上 Retrofit 的默认做法）
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .client(mOkHttpClient);
        service = builder.build().create(RentApiService.class);
    }

    private static RentApi instance;

    /**
     * Shared with client(): getInstance overwrites it with the configured client, and from then on
     * requestBitmap and downToString also get the interceptor and timeouts.
     */
    private static OkHttpClient mOkHttpClient;

    // A plain client until getInstance builds the configured one, so requestBitmap and
    // downToString work before any other call; made on first use, not when the class loads.
    private static synchronized OkHttpClient client() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        }
        return mOkHttpClient;
    }

    /**
     * The context is used only on the first call, to build the HeaderInterceptor; later calls
     * return the same instance whatever context they pass.
     */
    private static RentApi getInstance(Context mContext) {
        if (instance == null) {
            OkHttpClient.Builder mBuilder = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .addInterceptor(new HeaderInterceptor(mContext));
            mOkHttpClient = mBuilder.build();
            instance = new RentApi(mOkHttpClient);
        }
        return instance;
    }

    /**
     * Returns the same singleton as every other helper, so downloads share the one client and its
     * timeouts.
     */
    public static RentApi getDownInstance(Context mContext) {
        return getInstance(mContext);
    }

    /**
     * A failed request reads as "", and new JSONObject("") throws JSONException, so the caller
     * sees a failure as that exception.
     */
    public static JSONObject executeJSON(Context context, String requestStr) throws JSONException {
        String jsonStr = getSync(context, requestStr);
        JSONObject mJSONObject = new JSONObject(jsonStr);
        return mJSONObject;
    }

    /**
     * Blocking text GET through the configured client; returns "" for any failure or missing body.
     */
    public static String requestGet(Context mContext,String url) {
        return getSync(mContext,url);
    }

    /**
     * Blocking; returns null on an IOException, and BitmapFactory also returns null when the bytes
     * are not a decodable image.
     */
    public static Bitmap requestBitmap(String url){
        try {
            Request request = new Request.Builder().url(url).build();
            return BitmapFactory.decodeStream(client().newCall(request).execute().body().byteStream());
        }catch (IOException e){
        }
        return null;
    }

    /**
     * Blocking; returns "" for a non-2xx status and lets network errors propagate to the caller.
     */
    public static String downToString(String cUrl,String charset) throws Exception{
        String result = "";
        Request request = new Request.Builder().url(cUrl).build();
        Response response = client().newCall(request).execute();
        if (response.isSuccessful()){
            InputStream is = response.body().byteStream();
            String sign = "";
            try{
                // Any declared charset whose content type contains utf-8 gives utf-8, and any
                // other declared charset gives gbk, e.g. "text/html; charset=iso-8859-1" gives
                // gbk.
                sign = response.body().contentType().toString().toLowerCase();
                if(sign.contains("charset=")){
                    if(sign.contains("utf-8")){
                        sign = "utf-8";
                    }else{
                        sign = "gbk";
                    }
                }else{
                    sign = "";
                }
            }catch (Exception e){
                // A missing content type throws here and leaves sign empty, the same as having no
                // declared charset.
                e.printStackTrace();
            }

            // With no declared charset the caller's charset is used, and an empty literal there
            // becomes utf-8.
            return writeToString(is,sign == "" ? charset == "" ?  "utf-8" : charset : sign);
        }else{
            return result;
        }
    }

    /**
     * Decodes the whole stream; an unknown charset name or a read error is printed, and the text
     * decoded so far, possibly empty, is returned.
     */
    private static String writeToString(InputStream is,String charset){
        StringBuilder result = new StringBuilder();
        int len = 0;
        InputStreamReader reader;
        try{
            char[] buf = new char[1024];
            reader = new InputStreamReader(is,charset);
            while ((len = reader.read(buf)) > 0){
                result.append(new String(buf,0,len));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return result.toString();
    }

    /**
     * Runs the Retrofit GET synchronously on the calling thread, so it must not be called from the
     * Android main thread.
     */
    private static String getSync(Context mContext, String cUrl) {
        final String[] result = new String[1];
        Call<String> coe = getInstance(mContext).service.get(cUrl);

        try {
            retrofit2.Response<String> res = coe.execute();
            // An error status has no body; it reads as empty, like a failed request.
            result[0] = res.body() != null ? res.body() : "";
        } catch (IOException e) {
            e.printStackTrace();
            result[0] = "";
        }

        return result[0];
    }

    /**
     * With no callbacks the response is simply discarded.
     */
    public static void get(Context context, String cUrl) {
        get(context, cUrl, null, null);
    }

    public static void get(Context context, String cUrl, ICallBack success) {
        get(context, cUrl, success, null);
    }

    /**
     * Asynchronous, with both callbacks run on the main thread. A non-2xx status or a null body is
     * routed into onFailure with a null Throwable, so error always gets only "failure". Because
     * onResponse checks success first, an unsuccessful status reaches error only when success is
     * non-null.
     */
    public static void get(Context context, String cUrl, final ICallBack success, final ICallBack error) {
        getInstance(context).service.get(cUrl).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (null != success) {
                    if (response.isSuccessful() && response.body() != null) {
                        success.result(response.body());
                    } else {
                        onFailure(call, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (null != error) {
                    error.result("failure");
                }
            }
        });
    }

    public static void post(Context context, String cUrl, Map<String, RequestBody> params) {
        post(context, cUrl, params, null);
    }

    /**
     * Sends params as multipart parts; as in get, an unsuccessful status is folded into onFailure,
     * and requestFail gets only "failure".
     */
    public static void post(Context context, final String cUrl, Map<String, RequestBody> params, final HttpCallBack httpCallBack) {
        getInstance(context).service.post(cUrl, params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (null != httpCallBack) {
                    if (response.isSuccessful() && response.body() != null) {
                        httpCallBack.requestSuccess(response.body());
                    } else {
                        onFailure(call, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (null != httpCallBack) {
                    httpCallBack.requestFail("failure");
                }
            }
        });
    }


    /**
     * Posts strPostJsonData as a raw JSON body with a UTF-8 content type, adding headers to this
     * request only; the outcome is reported as in post.
     */
    public static void postTest(Context context, String cUrl, String strPostJsonData ,Map<String, String> headers  ,final HttpCallBack httpCallBack) {

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, strPostJsonData);

        getInstance(context).service.postTest( cUrl, requestBody,   headers  ).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (null != httpCallBack) {
                    if (response.isSuccessful() && response.body() != null) {
                        httpCallBack.requestSuccess(response.body());
                    } else {
                        onFailure(call, null);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (null != httpCallBack) {
                    httpCallBack.requestFail("failure");
                }
            }
        });
    }


    /**
     * The response is passed on even for an error status. onFail here runs on the main thread,
     * while later listener calls come from the writer thread.
     */
    public static void download(Context context, String url, final String path, final DownloadListener downloadListener) {
        getInstance(context).service.down(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                Log.e("download---", "onStartapi--response");
                writeResponseToDisk(path, response, downloadListener);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                downloadListener.onFail("failure");
            }
        });
    }

    private static void writeResponseToDisk(final String path, final retrofit2.Response<ResponseBody> response, final DownloadListener downloadListener) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // An error status has no body to write.
                if (response.body() == null) {
                    downloadListener.onFail("failure");
                    return;
                }
                try {
                    RentApi.writeFileFromIS(new File(path), response.body().byteStream(), response.body().contentLength(), downloadListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Runs on the writer thread, so each listener call made here happens off the main thread.
     */
    private static void writeFileFromIS(File file, InputStream is, long totalLength, DownloadListener downloadListener) {
        Log.e("download---", "onStartapi");
        downloadListener.onStart();
        // Missing parent directories and the file itself are created; FileOutputStream then
        // truncates any existing file.
        if (!file.exists()) {
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                downloadListener.onFail("createNewFile IOException");
            }
        }
        OutputStream os = null;
        long currentLength = 0;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            byte data[] = new byte[4096];
            int len;
            // e.g. with totalLength 8192, after 4096 bytes the progress is 100*4096/8192 = 50;
            // integer division truncates, so 4095 bytes report 49.
            while ((len = is.read(data)) != -1) {
                os.write(data, 0, len);
                currentLength += len;
                // progress is only known when the server sent a content length
                if (totalLength > 0) {
                    downloadListener.onProgress((int) (100 * currentLength / totalLength));
                }
            }
            // Called once the read loop ends without an IOException.
            downloadListener.onFinish(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            downloadListener.onFail("IOException");
        } finally {
            // Both streams are closed even after a failure; os is null if FileOutputStream could
            // not open the file.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (os != null) {
                    os.flush();
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
