/*
 * Posts the user code, an optional phone and a fixed type value to the settings endpoint, then on
 * success stores the raw reply as the user info through SPUtil, where UserInfo later parses it.
 * Callers set the public fields before send. An optional HttpCallBack is told the outcome after
 * the store.
 */
package com.cy.privatespace.pay;

import android.content.Context;

import com.cy.privatespace.util.SPUtil;
import com.tormetra.publiccode.http.retrofit.api.RentApi;
import com.tormetra.publiccode.http.retrofit.api.interceptor.HttpCallBack;
import com.tencent.mm.opensdk.utils.Log;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserInfoRequest {

    public String userCode;

    public String mobilePhone;

    private Context mContext;

    public UserInfoRequest(Context context) {
        this.mContext = context;
    }

    public void send() {
        send(null);
    }

    public void send(final HttpCallBack httpCallback) {
        Map<String, RequestBody> map = new HashMap<>();
        MediaType textType = MediaType.parse("text/plain");
        map.put("usercode", RequestBody.create(textType, userCode));
        // With no phone set, the mobilephone field is left out rather than sent empty.
        if (mobilePhone != null) {
            map.put("mobilephone", RequestBody.create(textType, mobilePhone));
        }
        map.put("type", RequestBody.create(textType, "81"));
        RentApi.post(mContext, "https://as.service.example/AppSettings.ashx", map, new HttpCallBack() {

            @Override
            public void requestSuccess(String response) {
                Log.e("test", "获取用户信息成功：" + response);
                // Stored before forwarding, so a callback that reads UserInfo sees the new record.
                SPUtil.putUserInfo(mContext, response);
                if (httpCallback != null) {
                    httpCallback.requestSuccess(response);
                }
            }

            @Override
            public void requestFail(String error) {
                Log.e("test", "获取用户信息失败：" + error);
                if (httpCallback != null) {
                    httpCallback.requestFail(error);
                }
            }
        });

    }
}
