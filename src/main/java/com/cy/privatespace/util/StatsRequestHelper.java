/*
 * Collects device and app details from DeviceUtil and ConfigPrefs for statistics. buildStatQuery
 * returns them as a query-string fragment. sendStatRequest posts a similar set as text/plain
 * multipart parts, with no callback.
 */
package com.cy.privatespace.util;

import android.content.Context;

import com.tormetra.publiccode.device.DeviceUtil;
import com.tormetra.publiccode.net.http.client.HttpUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 统计Util类
 */

public class StatsRequestHelper {

    public static String buildStatQuery(Context context) {
        // The result starts with "&", as in
        // "&devopen=0&mac=...&androidid=...&imei=...&usercode=...", so it fits after a URL that
        // already has a query. The values are concatenated exactly as DeviceUtil and ConfigPrefs
        // return them.
        String query = "";
        String url = "";
        boolean is_dev_open = DeviceUtil.isDeveloperModeOpen(context, false);

        String mac = DeviceUtil.getMac(context);
        String anid = DeviceUtil.getAndroidId(context);
        // devopen is "1" when developer mode is reported open and "0" otherwise. The same rule is
        // used for the posted devopen part below.
        String devopen = "&devopen=" + (is_dev_open?"1":"0");
        url += devopen;
        url += "&mac=" + mac + "&androidid=" + anid + "&imei=" + DeviceUtil.getImei(context) ;
        query += url;
        query += "&usercode=" + ConfigPrefs.getUserCode(context);
        return query;
    }

    /**
     * 发送统计请求
     * @param context
     * @param number
     */
    public static void sendStatRequest(final Context context, final int number) {
        try {
            String channel = DeviceUtil.getChannel(context);
            String packageName = context.getPackageName();
            boolean is_dev_open = DeviceUtil.isDeveloperModeOpen(context, false);

            Map<String, RequestBody> paramJsons = new HashMap<>();
            paramJsons.put("useragent", RequestBody.create(MediaType.parse("text/plain"), DeviceUtil.getUserAgent(context)));
            paramJsons.put("channel", RequestBody.create(MediaType.parse("text/plain"), channel));
            paramJsons.put("packagename", RequestBody.create(MediaType.parse("text/plain"), packageName));
            paramJsons.put("devopen", RequestBody.create(MediaType.parse("text/plain"), is_dev_open?"1":"0"));

            String mac = DeviceUtil.getMac(context);
            String anid = DeviceUtil.getAndroidId(context);
            String imei = DeviceUtil.getImei(context);

            paramJsons.put("mac", RequestBody.create(MediaType.parse("text/plain"), mac));
            paramJsons.put("androidid", RequestBody.create(MediaType.parse("text/plain"), anid));
            paramJsons.put("imei", RequestBody.create(MediaType.parse("text/plain"), imei));

            // number supplies the type value in the query string. Because the callback is null,
            // the response and any network failure go unhandled here.
            HttpUtil.post(context, "https://settings.example/AppSettings.ashx?type=" + number, paramJsons, null);


        }catch (Exception e){
            // Failures while building the parts are passed to AnalyticsUtil.reportThrowable as
            // well as printed.
            AnalyticsUtil.reportThrowable(context, e);
            e.printStackTrace();
        }
    }
}
