/*
 * Gathers device, screen and channel facts for the rest of the library. Identifier getters read
 * the cached value from SPUtil first and query the system only when it is empty. They cache only a
 * non-empty result, so a failed lookup is retried on the next call, and callers get an empty
 * string rather than null. Server switches are read by getSetting from the JSON stored under
 * SETTINGS_KEY; each switch is on only for the string "1".
 */
package com.tormetra.publiccode.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import org.json.JSONObject;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备与渠道信息。设备标识读到后缓存在 SPUtil 中；开关项来自服务器设置（common.DeviceUtil.saveSettings
 * 保存的 JSON，键：adfree、paylimit、payblock、payrestrict、norate、ratechannels），值为 "1" 时生效。
 */
public class DeviceUtil {

    /**
     * Must equal the literal key that common.DeviceUtil.saveSettings writes, or every switch reads
     * as off.
     */
    static final String SETTINGS_KEY = "theServerSettings";

    public static String getVersionName(Context context) {
        try {
            // Any failure, such as an unknown package name, gives an empty string instead of an
            // exception.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 非 Activity 的 context 需要 NEW_TASK 才能启动界面
     */
    public static void startActivity(Context context, Intent intent) {
        // The flag is added to the caller's intent object itself, so it stays set after this call.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return getDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getDimen(context, "navigation_bar_height");
    }

    private static int getDimen(Context context, String name) {
        // Looks up the platform's own dimension resource by name; an id of 0 means it is not
        // defined, and 0 px is returned.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds to nearest: 10dp at density 2.75 is 27.5 + 0.5, giving
        // 28 px rather than 27.
        return (int) (dp * dm.density + 0.5f);
    }

    public static void removeFromParent(View view) {
        // A null view, or one whose parent is not a ViewGroup, is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static String getDeviceModel(Context context) {
        return (Build.MANUFACTURER + " " + Build.MODEL).toLowerCase();
    }

    /**
     * 渠道名：清单中 UMENG_CHANNEL 的值
     */
    public static String getChannel(Context context) {
        try {
            // metaData is null when the manifest declares no meta-data; the exception that follows
            // is caught and gives an empty string.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            return channel == null ? "" : channel;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getChannelCode(Context context) {
        return getChannel(context);
    }

    /**
     * 本机生成并保存的设备编号，卸载前不变
     */
    public static String getDeviceId(Context context) {
        // Stored through CommonSPUtil, unlike the SPUtil-cached identifiers; a random UUID is
        // created and saved only when none is stored.
        String id = CommonSPUtil.getUUIDdeviceId(context);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            CommonSPUtil.setUUIDdeviceId(context, id);
        }
        return id;
    }

    public static String getAndroidId(Context context) {
        String id = SPUtil.getPhoneAndroId(context);
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                return "";
            }
            SPUtil.putPhoneAndroId(context, id);
        }
        return id;
    }

    public static String getImei(Context context) {
        String imei = SPUtil.getPhoneImei(context);
        if (TextUtils.isEmpty(imei)) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
            } catch (Exception e) {
                // 无权限或 Android 10 以上取不到
                imei = null;
            }
            if (TextUtils.isEmpty(imei)) {
                return "";
            }
            SPUtil.putPhoneImei(context, imei);
        }
        return imei;
    }

    public static String getMac(Context context) {
        String mac = SPUtil.getPhoneMacAdress(context);
        if (TextUtils.isEmpty(mac)) {
            try {
                // Keeps only the wlan0 interface with a hardware address. Each byte becomes two
                // uppercase hex digits and a colon, and the trailing colon is cut, so six bytes
                // give 17 characters.
                for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    byte[] bytes = nif.getHardwareAddress();
                    if (!"wlan0".equalsIgnoreCase(nif.getName()) || bytes == null) {
                        continue;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (byte b : bytes) {
                        sb.append(String.format("%02X:", b));
                    }
                    mac = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
                }
            } catch (Exception e) {
                mac = null;
            }
            // When the interface scan yields nothing, the address from WifiManager's connection
            // info is tried next.
            if (TextUtils.isEmpty(mac)) {
                try {
                    WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    mac = wm.getConnectionInfo().getMacAddress();
                } catch (Exception e) {
                    mac = null;
                }
            }
            if (TextUtils.isEmpty(mac)) {
                return "";
            }
            SPUtil.putPhoneMacAdress(context, mac);
        }
        return mac;
    }

    public static String getUserAgent(Context context) {
        String ua;
        try {
            // The WebView default user agent, or the http.agent system property when that throws
            // or is empty; the result is never null.
            ua = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            ua = null;
        }
        if (TextUtils.isEmpty(ua)) {
            ua = System.getProperty("http.agent", "");
        }
        return ua == null ? "" : ua;
    }

    /**
     * 开发者选项是否打开；读不到时返回 defValue
     */
    public static boolean isDeveloperModeOpen(Context context, boolean defValue) {
        try {
            // defValue is passed in as 1 or 0, so an absent setting returns defValue and any
            // non-zero value counts as open.
            return Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, defValue ? 1 : 0) != 0;
        } catch (Exception e) {
            return defValue;
        }
    }

    static String getSetting(Context context, String key) {
        try {
            // A parse failure gives an empty string, and so does a missing key through optString's
            // default.
            return new JSONObject(CommonSPUtil.getLocSP(context, SETTINGS_KEY, "{}")).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isPayLimited(Context context) {
        // optString turns a numeric 1 into "1", so both {"paylimit":1} and {"paylimit":"1"} turn
        // this on, while "true" does not.
        return "1".equals(getSetting(context, "paylimit"));
    }

    public static boolean isPayBlocked(Context context) {
        return "1".equals(getSetting(context, "payblock"));
    }

    public static boolean shouldSkipRating(Context context) {
        return "1".equals(getSetting(context, "norate"));
    }

    /**
     * 服务器给出的 ratechannels 是以逗号分隔的渠道名，列在其中的渠道不弹好评
     */
    public static boolean isChannelExcluded(Context context, String channel) {
        // An empty or null channel never matches, even if the list contains an empty entry.
        if (TextUtils.isEmpty(channel)) {
            return false;
        }
        // Entries are trimmed before comparing, so "a, b" excludes channel "b"; matching is
        // case-sensitive.
        for (String s : getSetting(context, "ratechannels").split(",")) {
            if (s.trim().equals(channel)) {
                return true;
            }
        }
        return false;
    }
}
