/*
 * Stores app settings in one private SharedPreferences file, reached through static getters and
 * setters that each take a Context. The settings include permission states, ad provider orders,
 * remote config strings and launch counters. Every accessor goes through getPreferences, so all
 * keys share one store, and the generic getLocSP and saveLocSP can reach any string key the typed
 * methods use. List-valued settings are saved as comma-separated strings, split on read, with a
 * hard-coded default when nothing is stored. Some setters use commit, which writes synchronously,
 * and others use apply, which writes in the background.
 */
package com.tormetra.publiccode.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public class CommonSPUtil {

    /**
     * 缓存的文件名
     */
    public static final String name = "config";

    public static final String INITSTTSDK = "initsttsdk";
    public static final String MONEY_LOGIN_USER_ID = "money_login_user_id";

    /*SharedPreferences中存储权限申请的信息*/
    public static final String STORAGEPERMISSION = "storage_permission";
    public static final String PHONEPERMISSION = "phone_permission";

    /**
     * Every accessor opens the same file name in MODE_PRIVATE, so values written by one method are
     * visible to every other method that uses the same key.
     */
    private static SharedPreferences getPreferences(Context mContext) {
        return mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /*存储读写权限的申请信息。 0：未操作。1：用户同意。2：用户拒绝*/
    public static int getStoragePermissionState(Context mContext) {
        // Returns 0 when the key was never written, which is the not-yet-handled state in the
        // comment above.
        return getPreferences(mContext).getInt(STORAGEPERMISSION, 0);
    }

    public static void putStoragePermissionState(Context mContext, int state) {
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded; that result is ignored here.
        getPreferences(mContext).edit().putInt(STORAGEPERMISSION, state).commit();
    }

    /*存储电话权限的申请信息。 0：未操作。1：用户同意。2：用户拒绝*/
    public static int getPhonePermissionState(Context mContext) {
        // Uses the same 0, 1, 2 states and the same default of 0 as the storage permission getter.
        return getPreferences(mContext).getInt(PHONEPERMISSION, 0);
    }

    public static void putPhonePermissionState(Context mContext, int state) {
        getPreferences(mContext).edit().putInt(PHONEPERMISSION, state).commit();
    }




    private static final String APP_RUN_NUMBER_KEY = "app_run_number_key";

    public static String getUUIDdeviceId(Context context) {
        // An empty string means no id has been stored yet under "UUID_DEVICE_ID".
        return getPreferences(context).getString("UUID_DEVICE_ID", "");
    }

    public static void setUUIDdeviceId(Context context, String deviceId) {
        getPreferences(context).edit().putString("UUID_DEVICE_ID", deviceId).commit();
    }

    //小说转码地址正则扩展
    private static String novelTranscodeRegexExtStatic = null;
    /**
     * The in-memory copy is updated before the write, so later getNovelTranscodeRegexExt calls in
     * this process return the new value without reading preferences.
     */
    public static void setNovelTranscodeRegexExt(Context context, String novelTranscodeRegexExt) {
        novelTranscodeRegexExtStatic = novelTranscodeRegexExt;
        getPreferences(context).edit().putString("spNovelTranscodeRegexExt", novelTranscodeRegexExt).commit();
    }

    public static String getNovelTranscodeRegexExt(Context context) {
        // Null means the cache is not loaded yet. After the first read it holds the stored string,
        // or "" when none is stored, and it is not read again until the setter replaces it.
        if (novelTranscodeRegexExtStatic == null) {
            novelTranscodeRegexExtStatic = getPreferences(context).getString("spNovelTranscodeRegexExt", "");
        }
        return novelTranscodeRegexExtStatic;
    }

    //小说转码广告样式:关闭,每X页开启,几秒钟关闭
    public static void setNovelTranscodeAdConfig(Context context, String novelTranscodeAdConfig) {
        getPreferences(context).edit().putString("spNovelTranscodeAdConfig", novelTranscodeAdConfig).commit();
    }

    /**
     * Parses a stored "a,b,c" string into three ints, for example "0,5,30" gives {0, 5, 30}. With
     * nothing stored it returns {1, 20, 48}. Fewer than three parts throws
     * ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException to the
     * caller.
     */
    public static int[] getNovelTranscodeAdConfig(Context context) {
        String novelTranscodeAdConfig = getPreferences(context).getString("spNovelTranscodeAdConfig", "");
        if (novelTranscodeAdConfig.equals("")) {
            return new int[]{1, 20, 48};
        }
        String[] s = novelTranscodeAdConfig.split(",");
        return new int[]{Integer.parseInt(s[0]), Integer.parseInt(s[1]), Integer.parseInt(s[2])};
    }

    /**
     * Returns 0 until a long is stored under APP_RUN_NUMBER_KEY.
     */
    public static long getAppRunNumber(Context context) {
        return getPreferences(context).getLong(APP_RUN_NUMBER_KEY, 0);
    }

    /**
     * 是否正在审核
     *
     */
    public static void putReviewState(Context context, String versionName) {
        // The key includes the version name, so marking one version leaves the state read for any
        // other version at its default "0".
        getPreferences(context).edit().putString("ReviewState" + versionName, "1").commit();
    }

    /**
     * True only when the flag stored for the installed version is "1"; passing "" makes the
     * overload look up the installed versionName.
     */
    public static boolean getReviewState(Context context) {
        return getReviewState(context, "").equals("1");
    }

    public static String getReviewState(Context context, String versionName) {
        // An empty versionName is replaced by the installed package's versionName. If that lookup
        // throws, versionName stays empty and the key becomes plain "ReviewState".
        if (versionName == "") {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Returns "0" when no flag was stored for that version.
        return getPreferences(context).getString("ReviewState" + versionName, "0");
    }

    private static final String THESPLASHADCONFIG = "theSplashAdConfig";

    public static void setSplashAdConfig(Context context, String config) {
        getPreferences(context).edit().putString(THESPLASHADCONFIG, config).commit();
    }

    /**
     * 过去分为9中,现在启用前面的
     * 0:无，1:百度，2:广点通，3:聚龙，4:穿山甲
     *
     */
    public static String[] getSplashAdConfig(Context context) {
        return getSplashAdConfig(context, true);
    }

    public static String[] getSplashAdConfig(Context context, boolean isSplash1) {
        // With nothing stored the order is {"2", "1", "0"}. A stored string such as "4,2" becomes
        // {"4", "2"}, with no trimming or validation of the entries.
        String s = getPreferences(context).getString(THESPLASHADCONFIG, "");
        String[] split;
        if (s.equals("")) {
            split = new String[]{"2", "1", "0"};
        } else {
            split = s.split(",");
        }
        return split;
    }

    private static final String THESPLASHADCONFIG2 = "theSplashAdConfig2";

    public static void setSplashAdConfig2(Context context, String config) {
        getPreferences(context).edit().putString(THESPLASHADCONFIG2, config).commit();
    }

    /**
     * An empty value for this slot falls back to the first splash config, stored or default, so
     * this slot inherits that order until it is set on its own.
     */
    public static String[] getSplashAdConfig2(Context context) {
        String s = getPreferences(context).getString(THESPLASHADCONFIG2, "");
        String[] split;
        if (s.equals("")) {
            split = getSplashAdConfig(context, false);
        } else {
            split = s.split(",");
        }
        return split;
    }

    private static final String THESPLASHADCONFIG3 = "theSplashAdConfig3";

    public static void setSplashAdConfig3(Context context, String config) {
        getPreferences(context).edit().putString(THESPLASHADCONFIG3, config).commit();
    }

    /**
     * Same fallback to the first splash config as getSplashAdConfig2.
     */
    public static String[] getSplashAdConfig3(Context context) {
        String s = getPreferences(context).getString(THESPLASHADCONFIG3, "");
        String[] split;
        if (s.equals("")) {
            split = getSplashAdConfig(context, false);
        } else {
            split = s.split(",");
        }
        return split;
    }

    private static final String THESPLASHADCONFIG4 = "theSplashAdConfig4";

    public static void setSplashAdConfig4(Context context, String config) {
        getPreferences(context).edit().putString(THESPLASHADCONFIG4, config).commit();
    }

    /**
     * Same fallback to the first splash config as getSplashAdConfig2.
     */
    public static String[] getSplashAdConfig4(Context context) {
        String s = getPreferences(context).getString(THESPLASHADCONFIG4, "");
        String[] split;
        if (s.equals("")) {
            split = getSplashAdConfig(context, false);
        } else {
            split = s.split(",");
        }
        return split;
    }

    private static final String THEMESSAGEADCONFIG = "theMessageAdConfig";

    public static void setMessageAdConfig(Context context, String config) {
        getPreferences(context).edit().putString(THEMESSAGEADCONFIG, config).commit();
    }

    /**
     * 0:无，1:百度，2:广点通，3:聚龙，4:穿山甲，5:聚合信息流
     *
     */
    public static String[] getMessageAdConfig(Context context) {
        // Has the same default and split rules as the first splash config, but it is stored under
        // its own key with no fallback between the two.
        String s = getPreferences(context).getString(THEMESSAGEADCONFIG, "");
        String[] split;
        if (s.equals("")) {
            split = new String[]{"2", "1", "0"};
        } else {
            split = s.split(",");
        }
        return split;
    }

    private static final String THENEWSISSHOWCONFIG = "theNewsIsShowConfig";
    /*默认没有*/
    public static String getNewsConfig(Context context) {
        // Returns "0" until setNewsConfig stores a value.
        return getPreferences(context).getString(THENEWSISSHOWCONFIG, "0");
    }

    public static void setNewsConfig(Context context, String config) {
        getPreferences(context).edit().putString(THENEWSISSHOWCONFIG, config).commit();
    }
    private static final String THENEWSMESSAGEADCONFIG = "theNewsMessageAdConfig";
    public static void setNewsMessageAdConfig(Context context, String config) {
        getPreferences(context).edit().putString(THENEWSMESSAGEADCONFIG, config).commit();
    }

    /**
     * LoadHomeAdUtil.setHomeMessageAd reads this list to pick which home feed ad sources are
     * enabled and their order. With nothing stored the list is the single entry {"2"}.
     */
    public static String[] getNewsMessageAdConfig(Context context) {
        String s = getPreferences(context).getString(THENEWSMESSAGEADCONFIG, "");
        String[] split;
        if (s.equals("")) {
            split = new String[]{"2"};
        } else {
            split = s.split(",");
        }
        return split;
    }

    private static final String PRIVATE_STARTCOUNTS = "PRIVATE_STARTCOUNTS";

    /**
     * 是否是隐私模式
     * @param context
     * @param ispc
     */
    public static void savePRIVATE_STARTCOUNTS(Context context, boolean ispc) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // read right after this call already sees the new flag.
        getPreferences(context).edit().putBoolean(PRIVATE_STARTCOUNTS, ispc).apply();
    }

    public static boolean getPRIVATE_STARTCOUNTS(Context context) {
        return getPreferences(context).getBoolean(PRIVATE_STARTCOUNTS, false);
    }


    public static String getValidDomain(Context context) {
        // Nothing in this class writes "validdomain", but saveLocSP with that key overrides the
        // built-in default URL returned here.
        return getPreferences(context).getString("validdomain", "https://as.validdomain.example");
    }

    private static final String IMAGESHOWTYPE = "IMAGESHOWTYPE";

    /**
     * 保存图片显示模式
     *
     * @param context
     * @param ispc
     */
    public static void saveIMAGESHOWTYPE(Context context, String ispc) {
        getPreferences(context).edit().putString(IMAGESHOWTYPE, ispc).apply();
    }

    public static String getIMAGESHOWTYPE(Context context) {
        //0：简单模式，1：传统模式，2：封面模式,3:智能模式
        return getPreferences(context).getString(IMAGESHOWTYPE, "-1");
    }


    /**
     * true为转码，false为不转码
     *
     * @param context
     * @param domain
     * @return
     */
    public static boolean getDomainAutoTranscode(Context context, String domain) {
        /*0为不转码，1为转码*/
        return getPreferences(context).getInt("d" + domain, 1) == 1;
    }

    /**
     * Uses the same "d" + domain key that getDomainAutoTranscode reads. A domain never set reads
     * as 1, which means transcode on. For example, storing 0 for domain x makes
     * getDomainAutoTranscode(context, x) return false.
     */
    public static void setDomainTranscode(Context context, String domain, int isTranscode) {
        getPreferences(context).edit().putInt("d" + domain, isTranscode).commit();
    }

    private static final String THESHAREAPPTEXTCONFIG = "theShareAppTextConfig";

    public static void setShareAppTextConfig(Context context, String config) {
        getPreferences(context).edit().putString(THESHAREAPPTEXTCONFIG, config).commit();
    }

    public static String getShareAppTextConfig(Context context) {
        String s = getPreferences(context).getString(THESHAREAPPTEXTCONFIG, "");
        // TextUtils.isEmpty treats both a missing value and a stored empty string as unset, so
        // either one falls back to the fixed Chinese share message.
        if (TextUtils.isEmpty(s)) {
            s = "这个浏览器体积小，不占内存，100%免广告，快来安装这个浏览器";
        }
        return s;
    }

    /*用户id和其他cp公用**/
    public static final String NAME_USERID = "name_userid_sp";

    public static void setLoginUserId(Context context, String userId) {
        getPreferences(context).edit().putString(NAME_USERID, userId).commit();
    }

    public static String getLoginUserId(Context context) {
        // Returns "0" when no user id has been stored.
        return getPreferences(context).getString(NAME_USERID, "0");
    }

    public static final String VIDEO_SHOWGUIDE = "VIDEO_SHOWGUIDE";

    public static void setVideo_ShowGuiDeType(Context context, boolean type) {
        getPreferences(context).edit().putBoolean(VIDEO_SHOWGUIDE, type).apply();
    }

    public static boolean getVideo_ShowGuiDeType(Context context) {
        // Returns false until the flag is saved.
        return getPreferences(context).getBoolean(VIDEO_SHOWGUIDE, false);
    }

    public static final String VIDEO_BRIGHTRESS = "VIDEO_BRIGHTRESS";

    public static void setVideo_VIDEO_BRIGHTRESS(Context context, float brightress) {
        getPreferences(context).edit().putFloat(VIDEO_BRIGHTRESS, brightress).apply();
    }

    public static float getVideo_VIDEO_BRIGHTRESS(Context context) {
        // Returns 0.0 until a brightness value is saved.
        return getPreferences(context).getFloat(VIDEO_BRIGHTRESS, (float) 0.0);
    }

    /**当前城市*/
    private static final String CURRENT_CITY = "sp_currentcity";

    public static String getCurrentCity(Context context) {
        // Returns an empty string when no city has been saved.
        return getPreferences(context).getString(CURRENT_CITY, "");
    }

    public static void setCurrentCity(Context context, String city) {
        getPreferences(context).edit().putString(CURRENT_CITY, city).commit();
    }

    /**首页角标广告开关*/
    public static final String UA_HOMENEWSLIST = "UA_HOMENEWSLIST";

    public static boolean getUA_HOMENEWSLIST(Context context) {
        // Defaults to true, so the switch reads as on until it is explicitly set to false.
        return getPreferences(context).getBoolean(UA_HOMENEWSLIST, true);
    }

    public static void setUA_HOMENEWSLIST(Context context, boolean isopen) {
        getPreferences(context).edit().putBoolean(UA_HOMENEWSLIST, isopen).apply();
    }

    /**
     * 收到的用户反馈信息链接
     */

    public static final String FEEDBACKURL = "theFeedbackUrl";
    public static void setFeedbackUrl(Context context, String feedbackurl) {
        // Empty or null URLs are ignored, so an empty input cannot clear the value. getFeedbackUrl
        // keeps returning the last non-empty URL or the built-in default.
        if (!TextUtils.isEmpty(feedbackurl)) {
            getPreferences(context).edit().putString(FEEDBACKURL, feedbackurl).apply();
        }
    }

    public static String getFeedbackUrl(Context context) {
        return getPreferences(context).getString(FEEDBACKURL, "https://static.feedback.example/feedback/feedback.html");
    }

    public static final String THEREWARDADCONFIG = "theRewardAdConfig";

    public static void setRewardAdConfig(Context context, String config) {
        // Empty input is ignored, as in setFeedbackUrl, and getRewardAdConfig returns "2" until a
        // non-empty value is stored.
        if (!TextUtils.isEmpty(config)) {
            getPreferences(context).edit().putString(THEREWARDADCONFIG, config).apply();
        }
    }

    public static String getRewardAdConfig(Context context) {
        return getPreferences(context).getString(THEREWARDADCONFIG, "2");
    }

    public static final String THEMINIPROGRAMCONFIG = "theMiniProgramConfig";

    /**
     * 小程序配置
     * @param context
     * @param config
     */
    public static void setMiniProgramConfig(Context context, String config) {
        // The value has no typed getter here; it can be read back with getLocSP(context,
        // THEMINIPROGRAMCONFIG, defaultValue).
        if (!TextUtils.isEmpty(config)) {
            getPreferences(context).edit().putString(THEMINIPROGRAMCONFIG, config).apply();
        }
    }

    /*获取本地sp*/
    public static String getLocSP(Context context, String key, String defalutValue) {
        // Reads any key in the shared file, including keys the typed setters write. Only strings
        // are handled: a key holding an int, long, float or boolean makes getString throw
        // ClassCastException.
        return getPreferences(context).getString(key, defalutValue);
    }

    /*保持在sp中*/
    public static void saveLocSP(Context context, String key, String value) {
        // Can overwrite any key the typed setters use, and changes the stored type to String. A
        // later typed getter for an int or boolean key would then throw ClassCastException.
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static final String THEHWCOMMENTRULE = "theHwCommentRule";

    public static void setHwCommentRule(Context context, String rule) {
        // Empty rules are ignored, so the stored rule can only be replaced and never cleared
        // through this setter.
        if (!TextUtils.isEmpty(rule)) {
            getPreferences(context).edit().putString(THEHWCOMMENTRULE, rule).apply();
        }
    }

    public static String getHwCommentRule(Context context) {
        return getPreferences(context).getString(THEHWCOMMENTRULE, "");
    }

    public static final String THEGXBVERSION = "theGxbVersion";

    public static void setGxbVersion(Context context, String version) {
        // Unlike the setters that ignore empty input, an empty version removes the key. The check
        // before it skips the removal when nothing is stored.
        if (TextUtils.isEmpty(version)) {
            if (!TextUtils.isEmpty(getGxbVersion(context))) {
                getPreferences(context).edit().remove(THEGXBVERSION).apply();
            }
        } else {
            getPreferences(context).edit().putString(THEGXBVERSION, version).apply();
        }
    }

    public static String getGxbVersion(Context context) {
        return getPreferences(context).getString(THEGXBVERSION, "");
    }

    public static final String THERECORDUSERACTION = "theRecordUserAction";

    /**
     * 记录用户行为
     * @param context
     * @param version
     */
    public static void setRecordUserAction(Context context, String version) {
        // Same pattern as setGxbVersion: an empty value removes the key, and a non-empty value is
        // stored as given.
        if (TextUtils.isEmpty(version)) {
            if (!TextUtils.isEmpty(getRecordUserActionStr(context))) {
                getPreferences(context).edit().remove(THERECORDUSERACTION).apply();
            }
        } else {
            getPreferences(context).edit().putString(THERECORDUSERACTION, version).apply();
        }
    }

    static String getRecordUserActionStr(Context context) {
        return getPreferences(context).getString(THERECORDUSERACTION, "");
    }


    /**
     * Only the exact string "1" turns recording on; a missing key, "", "0" or any other value
     * gives false.
     */
    public static boolean getRecordUserAction(Context context) {
        //只有用来值为1，才会记录用户行为
        return getRecordUserActionStr(context).equals("1");
    }


    public static final String WYCONFIGJSON = "wy_config_json";

    /**
     * 网易蜘蛛规则
     * @param context
     * @param wyjson
     */
    public static void setWyConfigJson(Context context, String wyjson) {
        getPreferences(context).edit().putString(WYCONFIGJSON, wyjson).apply();
    }

    public static String getWyConfigJson(Context context) {
        return getPreferences(context).getString(WYCONFIGJSON, "");
    }

    /**
     * 网易域名黑名单
     */
    public static final String WYISBLACK = "wy_is_black";

    public static void setWyIsBlack(Context context, boolean isBlack) {
        getPreferences(context).edit().putBoolean(WYISBLACK, isBlack).apply();
    }

    public static boolean getWyIsBlack(Context context) {
        return getPreferences(context).getBoolean(WYISBLACK, false);
    }
    /**
     获取第二时段的 开始时间，存入的时分秒
     */
    public static final String SPLASH2INTERVAL = "splash2Interval";
  public static void setSplash2Interval(Context context, int hour) {
    getPreferences(context).edit().putInt(SPLASH2INTERVAL, hour).commit();
  }

  public static int getSplash2Interval(Context context) {
    // Returns 5 when no value has been stored.
    return getPreferences(context).getInt(SPLASH2INTERVAL, 5);
  }

  /**
   * 获取广告配置
   */
  public static final String INJECTYLJS = "injectyljs";

  public static void setInjectYlJs(Context mContext, String thetype) {
    if (!TextUtils.isEmpty(thetype)) {
      // Any non-empty value other than "0" stores true, so "1" and "abc" both enable it, while "0"
      // stores false. Empty input leaves the stored flag unchanged.
      getPreferences(mContext).edit().putBoolean(INJECTYLJS, !thetype.equals("0")).commit();//0不启用
    }
  }

  public static boolean getInjectYlJs(Context mContext) {
    // A missing key reads as true, so the feature counts as enabled before any config arrives.
    return getPreferences(mContext).getBoolean(INJECTYLJS, true);//默认是启用
  }

  private static final String THESPLASHCHANNELCONFIG = "thesplashchannelconfig";

  public static void setSplashChannelConfig(Context context, String config) {
    getPreferences(context).edit().putString(THESPLASHCHANNELCONFIG, config).commit();
  }

  /**
   *0、穿山甲，1、激励视频，2、京准通
   * 京准通 穿山甲
   *  0 插屏  1  全屏
   *  2代表不启用
   *0:穿山甲,1:广点通,2:百度,3：京准通
   * @param context
   * @return
   */
  public static String[] getSplashChannelConfig(Context context) {
    String s1 = "";
    // The catch covers the ClassCastException that getString throws if this key holds a non-string
    // value. s1 then stays empty and the default below is used.
    try {
      s1 = getPreferences(context).getString(THESPLASHCHANNELCONFIG, "");
    } catch (Exception e) {

    }
    if (TextUtils.isEmpty(s1)) {
      // The default splits into six entries, {"2", "2", "2", "2", "99", "0"}.
      s1 = "2,2,2,2,99,0";
    }
    Log.e("test", "开屏配置:" + s1);
    return s1.split(",");
  }

    /**
     * 记录安装日期
     * @param context
     */
    private static final String INSTALLTIME = "installtime";
    public static void setInstallTime(Context context) {
        // Stores the current wall-clock time in milliseconds; setSplashCount calls this on the
        // first counted launch.
        getPreferences(context).edit().putLong(INSTALLTIME, System.currentTimeMillis()).commit();
    }

    public static long getInstallTime(Context context) {
        // With nothing stored it returns the current time, so before the first setSplashCount the
        // app reads as installed just now.
        return getPreferences(context).getLong(INSTALLTIME, System.currentTimeMillis());
    }


    /**
     * 更新开屏次数
     * @param context
     */

  private static final String SPLASHCOUNT = "splashcount";
  /**
   * Increments while the stored count is 3 or less, so the count stops at 4: 0 to 1 (and the
   * install time is recorded), 1 to 2, 2 to 3, 3 to 4, and later calls change nothing. The count
   * is read and written without locking, so concurrent calls can each add one from the same value.
   */
  public static void setSplashCount(Context context) {
    long splashCount = getSplashCount(context);
    if (splashCount<= 3) {
      getPreferences(context).edit().putLong(SPLASHCOUNT, splashCount + 1).commit();
      if (splashCount == 0) {
        setInstallTime(context);
      }
    }
  }

  public static long getSplashCount(Context context) {
    return getPreferences(context).getLong(SPLASHCOUNT, 0);
  }
}
