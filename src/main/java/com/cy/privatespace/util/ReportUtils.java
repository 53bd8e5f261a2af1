/*
 * Sends app data to a settings server as HttpUtil multipart posts. Each method builds a payload,
 * either a map turned into org.json text or a Gson object, passes the text through
 * AppUtil.decryptText and sends the result as the "params" part. The two event reporters also send
 * a userCode part. When the reply carries a success code, they set the ConfigPrefs "reported" flag
 * for that event type. Exceptions while building a request are printed and not rethrown.
 */
package com.cy.privatespace.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tormetra.publiccode.device.DeviceUtil;
import com.tormetra.publiccode.net.http.client.HttpUtil;
import com.tormetra.publiccode.net.http.client.callback.HttpCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汇报的Util类
 */

public class ReportUtils {
    /**
     * 配置信息请求
     * @param context
     * @param requestMap
     * @param i
     * @param httpCallback
     */
    public static void postSettingsRequest(final Context context, Map<String, Object> requestMap, int i, final HttpCallback httpCallback){
        try {
            final long timeStamp = System.currentTimeMillis();

            // A null map is replaced with a new one. Otherwise the caller's own map is changed,
            // and any userCode or timestamp keys it held are overwritten.
            if (requestMap == null) {
                requestMap = new HashMap<>();
            }
            requestMap.put("userCode", ConfigPrefs.getUserCode(context));
            requestMap.put("timestamp", timeStamp);

            final Map<String, RequestBody> reportMap = new HashMap<>();
            // The map becomes JSON through org.json, and the text from AppUtil.decryptText is sent
            // as a text/plain part named "params".
            reportMap.put("params", RequestBody.create(MediaType.parse("text/plain"), AppUtil.decryptText(new JSONObject(requestMap).toString())));

            // i supplies the type value in the query string. The inner callback only forwards to
            // httpCallback, which may be null.
            HttpUtil.post(context, "https://settings.example/AppSettings.ashx?type="+i, reportMap, new HttpCallback() {

                @Override
                public void onFailure(String result) {
                    if(httpCallback != null){
                        httpCallback.onFailure(result);
                    }
                }

                @Override
                public void onSuccess(String result) {
                    if(httpCallback != null){
                        httpCallback.onSuccess(result);
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * oppo事件行为上报
     * @param context
     * @param type  1：激活,2:注册,4:保留2,7:付费
     */
    public static void reportOppoBehavior(final Context context,final int type) {
        try {
            final String oaid = ConfigPrefs.getOaid(context);
            final String imei= DeviceUtil.getImei(context);

            // No request is sent when both identifiers are empty.
            if((TextUtils.isEmpty(oaid) && TextUtils.isEmpty(imei))) {
                return;
            }

            Map<String, Object> map = new HashMap<>();
            final long timeStamp = System.currentTimeMillis() ;
            // The IMEI is used when present and is tagged as type 1; otherwise the OAID is sent
            // with type 2. The next method prefers the OAID instead.
            if(!TextUtils.isEmpty(imei)) {
                map.put("imei", imei);
                map.put("type", 1);
            }
            else{
                map.put("ouId", oaid);
                map.put("type", 2);
            }

            map.put("mac", DeviceUtil.getMac(context));
            map.put("clientIp", "");
            map.put("timestamp", timeStamp);
            map.put("pkg", context.getPackageName());
            // dataType 目前约定：激活类型为1，注册类型为2，次日留存为4，付费类型为7
            map.put("dataType", type);
            map.put("channel", 1);
            map.put("appType", 1);
            map.put("ascribeType", 1);
            map.put("adId", 0);

            Map<String, RequestBody> paramMap = new HashMap<>();
            // Unlike in postSettingsRequest, userCode is sent as its own part next to params
            // rather than inside the JSON.
            paramMap.put("params", RequestBody.create(MediaType.parse("text/plain"), AppUtil.decryptText(new JSONObject(map).toString())));
            paramMap.put("userCode", RequestBody.create(MediaType.parse("text/plain"), ConfigPrefs.getUserCode(context)));


            // Failures are ignored, so no flag is set and the event stays unrecorded.
            HttpUtil.post(context, "https://settings.example/AppSettings.ashx?type=85", paramMap, new HttpCallback() {
                @Override
                public void onFailure(String errorStr) {
                }

                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // getInt throws JSONException if "ret" is absent or not numeric. That
                        // exception is caught below, and nothing is stored.
                        if(jsonObject.getInt("ret") == 0) {
                            // Only types 1, 2, 4, 7 and 1001 set a flag. Type 3, for example, is
                            // posted but never recorded.
                            switch (type){
                                case 1:
                                    ConfigPrefs.setOppoActiveReported(context,true);
                                    break;
                                case 2:
                                    ConfigPrefs.setOppoRegisterReported(context,true);
                                    break;
                                case 4:
                                    ConfigPrefs.setOppoNextDayRetainReported(context,true);
                                    break;
                                case 7:
                                    ConfigPrefs.setOppoPayMoneyReported(context,true);
                                    break;
                                case 1001:
                                    ConfigPrefs.setOppoInstallReported(context,true);
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * vivo事件行为上报
     * @param context
     * @param type  1：激活,2:注册,4:保留2,7:付费
     */
    public static void reportVivoBehavior(final Context context, final int type) {
        try {
            final String oaid = ConfigPrefs.getOaid(context);
            final String imei= DeviceUtil.getImei(context);

            if((TextUtils.isEmpty(oaid) && TextUtils.isEmpty(imei))) {
                return;
            }

            // Any type other than 1, 2, 4 or 7, such as 1001, is sent as "INSTALL".
            String cvType = "INSTALL";
            if (type  == 1) {
                cvType = "ACTIVATION";
            } else if (type  == 2) {
                cvType = "REGISTER";
            } else if (type  == 7) {
                cvType = "PAY";
            } else if (type  == 4) {
                cvType = "RETENTION_2";
            }

            final long timeStamp = System.currentTimeMillis() ;

            JsonObject follow = new JsonObject();
            // Here the OAID is preferred and the IMEI is the fallback.
            if(!TextUtils.isEmpty(oaid)) {
                follow.addProperty("userIdType", "OAID");
                follow.addProperty("userId", oaid);
            }
            else{
                follow.addProperty("userIdType", "IMEI");
                follow.addProperty("userId", imei);
            }
            follow.addProperty("cvType", cvType);
            // cvTime is in milliseconds since the epoch, taken from currentTimeMillis.
            follow.addProperty("cvTime", timeStamp);

            JsonArray dataList = new JsonArray();
            dataList.add(follow);

            JsonObject all = new JsonObject();
            all.add("dataList", dataList);
            all.addProperty("srcType", "APP");
            all.addProperty("pkgName", context.getPackageName());
            all.addProperty("srcId", "VIVO_SRC_ID_PLACEHOLDER");

            final Map<String, RequestBody> reportMap = new HashMap<>();

            String allStr = all.toString();
            reportMap.put("params", RequestBody.create(MediaType.parse("text/plain"), AppUtil.decryptText(allStr)));
            reportMap.put("userCode", RequestBody.create(MediaType.parse("text/plain"), ConfigPrefs.getUserCode(context)));
            // dataType carries the raw numeric type as text alongside the Gson-built params.
            reportMap.put("dataType", RequestBody.create(MediaType.parse("text/plain"), ""+type));

            HttpUtil.post(context, "https://settings.example/AppSettings.ashx?type=88", reportMap, new HttpCallback() {
                @Override
                public void onFailure(String errorStr) {
                }

                @Override
                public void onSuccess(String s) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // Success here is "code" equal to 0, and it sets the same ConfigPrefs
                        // flags that the method above sets.
                        if(jsonObject.getInt("code") == 0) {
                            switch (type){
                                case 1:
                                    ConfigPrefs.setOppoActiveReported(context,true);
                                    break;
                                case 2:
                                    ConfigPrefs.setOppoRegisterReported(context,true);
                                    break;
                                case 4:
                                    ConfigPrefs.setOppoNextDayRetainReported(context,true);
                                    break;
                                case 7:
                                    ConfigPrefs.setOppoPayMoneyReported(context,true);
                                    break;
                                case 1001:
                                    ConfigPrefs.setOppoInstallReported(context,true);
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
