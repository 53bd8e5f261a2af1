/*
 * Keeps per-domain link rules as JSON strings in the private preferences file config, one key per
 * domain, and reads a stored block-list string. One instance is created lazily and reused, so
 * every later call uses the SharedPreferences obtained from the first Context passed in. SPUtil
 * uses the same file name, so the domain keys share one key space with its settings.
 */
package com.tormetra.publiccode.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tormetra.publiccode.bean.DomainDataBean;

import java.util.HashMap;
import java.util.Map;

public class PublicLabel {
    private static PublicLabel mLabel;
    private SharedPreferences mSharedPreferences;
    private static final String TAG = "PublicLabel.java";
    private String DOMAINNAME = "domain_Name";

    private PublicLabel(Context mContext) {
        if (mSharedPreferences == null) {
            mSharedPreferences = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
    }

    public static PublicLabel getInstance(Context mContext) {
        if (mLabel == null) {
            mLabel = new PublicLabel(mContext);
        }
        return mLabel;
    }

    /**保存域名配置*/
    public void addDomainName(String domainName, Map<String, DomainDataBean> dataBeanHashMap) {
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();//获取编辑器
        try {
            Gson gson = new Gson();
            // Serializes the whole map and overwrites any previous value for the domain. The
            // commit below writes synchronously.
            String strJson = gson.toJson(dataBeanHashMap);
            mEditor.putString(domainName, strJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mEditor.commit();
    }
    /**读取域名配置*/
    public HashMap<String, DomainDataBean> getDomainName(String starts) {
        // The parameter is the domain key. A missing key gives an empty string, which yields an
        // empty map.
        String strJson = mSharedPreferences.getString(starts, "");
        HashMap<String, DomainDataBean> dataHashMap = new HashMap<>();
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(strJson)) {
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(strJson).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                // Each value must be a JSON object; any other value throws ClassCastException to
                // the caller.
                JsonObject value = (JsonObject) entry.getValue();
                DomainDataBean answerBean = gson.fromJson(value, DomainDataBean.class);
                dataHashMap.put(entry.getKey(), answerBean);
            }
            // Logs the full stored rule set at error level on every read of a saved domain.
            Log.e("SharedPreferencesUtil", jsonObject.toString());
        }
        return dataHashMap;
    }

    /**
     * 黑名单
     */
    public String getBlackList(String packagename) {
        String datas = "";
        // Picks one of two preference keys by package name; an unset key returns -1.
        if ("com.jx.minibrowser".equals(packagename)) {
            datas = "blacklist_mini";
        } else {
            datas = "blacklist_hwz";
        }
        return mSharedPreferences.getString(datas, "-1");
    }
}
