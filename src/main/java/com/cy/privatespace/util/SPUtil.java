/*
 * Stores the app's settings and flags as key/value pairs in one private SharedPreferences file
 * named config. Every method is static, takes a Context and opens that file through
 * getPreferences. Most setters have a getter on the same key, and the getter's default is what
 * callers see until something is saved. Most entries are plain stores. A few add logic: review
 * state is keyed by app version, and the A/B version type is drawn once at random and then kept.
 * OAID and user-info writes skip empty values, and OAID writes also skip listed values.
 */
package com.cy.privatespace.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class SPUtil {
    /**
     * The methods write these key names as literal strings, not through the constants. Editing one
     * of these values changes no stored key. The exceptions are CURRENT_APP_ICON_ITEM_ID,
     * PRIVATE_STARTCOUNTS, VERSIONTYPE, VERSIONTYPELOCAL and ISFRIST_REPLACEICON, which methods
     * read by reference.
     */
    public static final String ENABLEADUSER = "ENABLEADUSER";
    public static final String NAME_NEW_REPLY_ID = "name_new_reply_id";
    public static final String NAME_READ_REPLY_ID = "name_read_reply_id";
    /**
     * Holds the same file name getPreferences uses, but getPreferences passes the literal and not
     * this field.
     */
    private static final String name = "config";
    private static final String NAME_PAUSETIME = "name_pausetime";
    public static final String NAME_SHOW_IMG_NOTICE = "show_img_notice";
    public static final String NAME_SHOW_DOWNLOAD_NOTICE = "show_download_notice";
    public static final String NAME_FONTSIZE = "fontsize";
    public static final String NAME_SYS_WIDTH = "sys_width";
    public static final String NAME_SYS_HEIGHT = "sys_height";
    public static final String NAME_TIMESTAMP = "timestamp";
    public static final String NAME_FIRST_LOGIN = "first_login";
    public static final String NAME_FEEDBACK = "name_feedback";
    public static final String NAME_SETTING_SHOW_IMAGE_BO = "name_setting_show_image_bo";
    public static final String NAME_SETTING_SHOW_PUSH_BO = "name_setting_show_push_bo";
    public static final String NAME_SETTING_SHOW_NEWS_BO = "name_setting_show_news_bo";
    public static final String NAME_SETTING_SHOW_GAME_BO = "name_setting_show_game_bo";
    public static final String NAME_SETTING_SHOW_BOOK_BO = "name_setting_show_book_bo";
    public static final String NAME_ADDSHOTCUT = "shotcut";
    /**
     * The language setting is stored under this string as its key. getLANG_TYPE also returns the
     * same string as its default.
     */
    public static final String LANG_TYPE = "zh";
    public static final String OPPOACTIVEREPORT = "OPPOACTIVEREPORT";
    public static final String OPPONEXTDAYRETAINREPORT = "OPPONEXTDAYRETAINREPORT";
    public static final String OPPOINSTALLREPORT = "OPPOINSTALLREPORT";
    public static final String OPPOREGISTERREPORT = "OPPOREGISTERREPORT";
    public static final String OPPOPAYMONEYREPORT = "OPPOPAYMONEYREPORT";
    public static final String REGISTERTIME = "REGISTERTIME";
    private static final String ISFRIST_REPLACEICON = "ISFRIST_REPLACEICON";
    private static final String PRIVATE_STARTCOUNTS = "PRIVATE_STARTCOUNTS";
    private static final String CURRENT_APP_ICON_ITEM_ID = "current_app_icon_item_id";

    private static final String VERSIONTYPE = "VERSIONTYPE";
    private static final String VERSIONTYPELOCAL = "VERSIONTYPELOCAL";

    private static final String ISPHONE_STATE = "ISPHONE_STATE";
    private static final String ISSTORGE_STATE = "ISSTORGE_STATE";

    private static final String SHOW_SMS = "SHOW_SMS";  //隐私短信

    private static final String SHOW_APPLOCK = "SHOW_APPLOCK";

    /**
     * Filled once by the static initializer below and never changed afterwards. putOaid refuses
     * any value equal to an entry here.
     */
    private static ArrayList invalidOAID;
    public static final String THEOAID = "THEOAID";
    public static final String THEUSERCODE = "THEUSERCODE";
    public static final String THEUSERINFO = "THEUSERINFO";

    /**
     * Holds no state, so an instance is of no use; every method is static.
     */
    public SPUtil() {
    }

    public static void putRegisterTime(Context context, String time) {
        // commit writes to disk at once on the calling thread. The report, phone and storage flags
        // below use apply instead, which updates memory at once and writes in the background.
        getPreferences(context).edit().putString("REGISTERTIME", time).commit();
    }

    public static String getRegisterTime(Context context) {
        return getPreferences(context).getString("REGISTERTIME", "");
    }



    /**
     * Each report flag defaults to false, so a flag never put reads as false.
     */
    public static void putOPPONextDayRetainState(Context context, boolean exportState) {
        getPreferences(context).edit().putBoolean("OPPONEXTDAYRETAINREPORT", exportState).apply();
    }

    public static boolean getOPPONextDayRetainState(Context context) {
        return getPreferences(context).getBoolean("OPPONEXTDAYRETAINREPORT", false);
    }

    public static void putOPPOInstallState(Context context, boolean exportState) {
        getPreferences(context).edit().putBoolean("OPPOINSTALLREPORT", exportState).apply();
    }

    public static boolean getOPPOInstallState(Context context) {
        return getPreferences(context).getBoolean("OPPOINSTALLREPORT", false);
    }

    public static void putOPPOActiveState(Context context, boolean exportState) {
        getPreferences(context).edit().putBoolean("OPPOACTIVEREPORT", exportState).apply();
    }

    public static boolean getOPPOActiveState(Context context) {
        return getPreferences(context).getBoolean("OPPOACTIVEREPORT", false);
    }

    public static void putOPPORegisterState(Context context, boolean exportState) {
        getPreferences(context).edit().putBoolean("OPPOREGISTERREPORT", exportState).apply();
    }

    public static boolean getOPPORegisterState(Context context) {
        return getPreferences(context).getBoolean("OPPOREGISTERREPORT", false);
    }

    public static void putOPPOPayMoneyState(Context context, boolean exportState) {
        getPreferences(context).edit().putBoolean("OPPOPAYMONEYREPORT", exportState).apply();
    }

    public static boolean getOPPOPayMoneyState(Context context) {
        return getPreferences(context).getBoolean("OPPOPAYMONEYREPORT", false);
    }




    /**
     * Phone and storage flags use apply and default to false until put with true.
     */
    public static void putPhoneState(Context context, boolean exportState) {
        getPreferences(context).edit().putBoolean("ISPHONE_STATE", exportState).apply();
    }

    public static boolean getPhoneState(Context context) {
        return getPreferences(context).getBoolean("ISPHONE_STATE", false);
    }

    public static void putStorgeState(Context context, boolean exportState) {
        getPreferences(context).edit().putBoolean("ISSTORGE_STATE", exportState).apply();
    }

    public static boolean getStorgeState(Context context) {
        return getPreferences(context).getBoolean("ISSTORGE_STATE", false);
    }

    /**
     * Image defaults to false, while push, news, game and book default to true, so settings never
     * saved start in different states.
     */
    public static void putSettingShowImage(Context context, boolean isShow) {
        getPreferences(context).edit().putBoolean("name_setting_show_image_bo", isShow).commit();
    }

    public static boolean getSettingShowImage(Context context) {
        return getPreferences(context).getBoolean("name_setting_show_image_bo", false);
    }

    public static void putSettingShowPush(Context context, boolean isShow) {
        getPreferences(context).edit().putBoolean("name_setting_show_push_bo", isShow).commit();
    }

    public static void putSettingShowNews(Context context, boolean isShow) {
        getPreferences(context).edit().putBoolean("name_setting_show_news_bo", isShow).commit();
    }

    public static boolean getSettingShowNews(Context context) {
        return getPreferences(context).getBoolean("name_setting_show_news_bo", true);
    }

    public static void putSettingShowGame(Context context, boolean isShow) {
        getPreferences(context).edit().putBoolean("name_setting_show_game_bo", isShow).commit();
    }

    public static boolean getSettingShowGame(Context context) {
        return getPreferences(context).getBoolean("name_setting_show_game_bo", true);
    }

    public static void putSettingShowBook(Context context, boolean isShow) {
        getPreferences(context).edit().putBoolean("name_setting_show_book_bo", isShow).commit();
    }

    public static boolean getSettingShowBook(Context context) {
        return getPreferences(context).getBoolean("name_setting_show_book_bo", true);
    }

    public static void putReviewState(Context context, String version) {
        // Stores "1" under ReviewState followed by the version exactly as given. Unlike
        // getReviewState, this does not look up an empty version, so passing "" writes the bare
        // key ReviewState.
        getPreferences(context).edit().putString("ReviewState" + version, "1").commit();
    }

    /**
     * True only when the entry for the installed versionName holds "1".
     */
    public static boolean getReviewState(Context context) {
        return getReviewState(context, "").equals("1");
    }

    public static String getReviewState(Context context, String version) {
        // An empty version is replaced by the installed package's versionName, so "2.3" gives the
        // key ReviewState2.3. If the lookup throws, version stays empty and the bare key
        // ReviewState is read. A null versionName gives the key ReviewStatenull through string
        // concatenation. A missing entry reads as "0".
        if ("".equals(version)) {
            try {
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return getPreferences(context).getString("ReviewState" + version, "0");
    }

    private static SharedPreferences getPreferences(Context context) {
        // Every accessor opens the same config file in MODE_PRIVATE, and Android keeps one
        // instance per file name within a process. Writes made through any method are therefore
        // seen by the others at once.
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static boolean getSettingShowPush(Context context) {
        return getPreferences(context).getBoolean("name_setting_show_push_bo", true);
    }

    public static String getTimestamp(Context context) {
        return getPreferences(context).getString("timestamp", "");
    }

    public static void putTimestamp(Context context, String timestamp) {
        getPreferences(context).edit().putString("timestamp", timestamp).commit();
    }

    /**
     * Returns false until addShorCut has run. No method here sets it back to false.
     */
    public static boolean isAddShorCut(Context context) {
        return getPreferences(context).getBoolean("shotcut", false);
    }

    public static void addShorCut(Context context) {
        getPreferences(context).edit().putBoolean("shotcut", true).commit();
    }

    /**
     * Stored under fontsize with commit; no method here reads this key back.
     */
    public static void putFontSize(Context context, int font) {
        getPreferences(context).edit().putInt("fontsize", font).commit();
    }

    /**
     * 0 means no width was stored yet; height works the same way.
     */
    public static int getSysWidth(Context context) {
        return getPreferences(context).getInt("sys_width", 0);
    }

    public static void putSysWidth(Context context, int width) {
        getPreferences(context).edit().putInt("sys_width", width).commit();
    }

    public static int getSysHeight(Context context) {
        return getPreferences(context).getInt("sys_height", 0);
    }

    public static void putSysHeight(Context context, int height) {
        getPreferences(context).edit().putInt("sys_height", height).commit();
    }

    /**
     * Both notice flags default to false until saved.
     */
    public static boolean getIMGNotice(Context context) {
        return getPreferences(context).getBoolean("show_img_notice", false);
    }

    public static void saveIMGNotice(Context context, boolean isShow) {
        getPreferences(context).edit().putBoolean("show_img_notice", isShow).commit();
    }

    public static boolean getDownloadNotice(Context context) {
        return getPreferences(context).getBoolean("show_download_notice", false);
    }

    public static void saveDownloadNotice(Context context, boolean isShow) {
        getPreferences(context).edit().putBoolean("show_download_notice", isShow).commit();
    }

    /**
     * Both reply ids default to the empty string.
     */
    public static String getNewReplyId(Context context) {
        return getPreferences(context).getString("name_new_reply_id", "");
    }

    public static String getReadReplyId(Context context) {
        return getPreferences(context).getString("name_read_reply_id", "");
    }

    public static void saveNewReplyId(Context context, String id) {
        getPreferences(context).edit().putString("name_new_reply_id", id).commit();
    }

    public static void saveReadReplyId(Context context) {
        // Copies the current new-reply id into the read slot. After this call getReadReplyId
        // equals getNewReplyId until saveNewReplyId stores a different id.
        getPreferences(context).edit().putString("name_read_reply_id", getNewReplyId(context)).commit();
    }

    public static boolean firstLogin(Context context) {
        // Defaults to true, so an install with no saved value reports a first login until
        // putFirstLogin(false) is called.
        return getPreferences(context).getBoolean("first_login", true);
    }

    public static void putFirstLogin(Context context, boolean isFirst) {
        getPreferences(context).edit().putBoolean("first_login", isFirst).commit();
    }

    public static void saveFeedBackState(Context context, boolean acceptReply) {
        getPreferences(context).edit().putBoolean("name_feedback", acceptReply).commit();
    }

    public static boolean getFeedBackState(Context context) {
        return getPreferences(context).getBoolean("name_feedback", false);
    }

    public static void putLANG_TYPE(Context context, String type) {
        getPreferences(context).edit().putString("zh", type).commit();
    }

    public static String getLANG_TYPE(Context context) {
        return getPreferences(context).getString("zh", "zh");
    }

    public static void savePauseTime(Context context) {
        // Stores the wall-clock time in milliseconds. Because of apply, a read right afterwards
        // already sees the new value in memory.
        getPreferences(context).edit().putLong("name_pausetime", System.currentTimeMillis()).apply();
    }

    public static long getPauseTime(Context context) {
        return getPreferences(context).getLong("name_pausetime", 0L);
    }

    public static void clearPauseTime(Context context) {
        // Writes 0, which is also the default, so getPauseTime returns the same 0 after a clear as
        // when nothing was ever saved.
        getPreferences(context).edit().putLong("name_pausetime", 0L).apply();
    }

    /*隐私短信是否显示*/
    public static void putSHOW_SMS(Context context,int status){
        getPreferences(context).edit().putInt("SHOW_SMS", status).commit();
    }
    public static int getSHOW_SMS(Context context){
        // -1 is the default and marks that no status was ever saved.
        return getPreferences(context).getInt("SHOW_SMS",-1);
    }
    /************************************************** 版本更新 *************************************************/
    //保存启动日期
    public static void saveRunDate(Context context, String date) {
        getPreferences(context).edit().putString("run_date", date).commit();
    }

    public static String getRunDate(Context context) {
        // Run date and both comment dates default to the string "0", not to an empty string.
        return getPreferences(context).getString("run_date", "0");
    }

    //保存启动次数
    public static void saveAppRunNumInNight(Context context, int appRunNum) {
        getPreferences(context).edit().putInt("runNum_night", appRunNum).commit();
    }

    public static int getAppRunNumInNight(Context context) {
        // Run count and stored version code both read 0 until saved.
        return getPreferences(context).getInt("runNum_night", 0);
    }

    //保存版本号
    public static void saveVersionCode(Context context, int version) {
        getPreferences(context).edit().putInt("VersionCode_app", version).commit();
    }

    public static int getVersionCode(Context context) {
        return getPreferences(context).getInt("VersionCode_app", 0);
    }

    //是否评价
    public static void saveHasComment(Context context, boolean hasComment) {
        getPreferences(context).edit().putBoolean("hasComment", hasComment).commit();
    }

    public static boolean getHasComment(Context context) {
        return getPreferences(context).getBoolean("hasComment", false);
    }

    //弹窗次数
    public static void saveDialogTimesInNight(Context context) {
        // Reads the stored count and writes back count plus one, starting from a default of 0. The
        // first call stores 1 and the third stores 3.
        getPreferences(context).edit().putInt("dialog_times_night", getDialogTimesInNight(context) + 1).commit();
    }

    public static int getDialogTimesInNight(Context context) {
        return getPreferences(context).getInt("dialog_times_night", 0);
    }

    /* 弹评论对话框日期 */
    public static void saveCommentDateInNight(Context context, String date) {
        getPreferences(context).edit().putString("comment_date_night", date).commit();
    }

    public static String getCommentDateInNight(Context context) {
        return getPreferences(context).getString("comment_date_night", "0");
    }

    /* 弹评论超过对话框日期 */
    public static void saveCommentDate(Context context, String date) {
        getPreferences(context).edit().putString("comment_date", date).commit();
    }

    public static String getCommentDate(Context context) {
        return getPreferences(context).getString("comment_date", "0");
    }


    public static void putSHOW_APPLOCK(Context context,boolean status){
        getPreferences(context).edit().putBoolean("SHOW_APPLOCK", status).commit();
    }
    public static boolean getSHOW_APPLOCK(Context context){
        // Defaults to false, as does the replace-icon flag below.
        return getPreferences(context).getBoolean("SHOW_APPLOCK",false);
    }

    public static void setCurrentAppIconItemId(Context context,int itemid){
        getPreferences(context).edit().putInt(CURRENT_APP_ICON_ITEM_ID, itemid).commit();
    }
    public static int getCurrentAppIconItemId(Context context){
        // 0 is returned when no icon item id was saved.
        return getPreferences(context).getInt(CURRENT_APP_ICON_ITEM_ID,0);
    }

    public static void setIsReplaceAppicon(Context context,Boolean isreplace){
        // The Boolean is unboxed for putBoolean, so passing null throws NullPointerException.
        getPreferences(context).edit().putBoolean("IsReplaceAppicon", isreplace).commit();
    }
    public static Boolean getIsReplaceAppicon(Context context){
        return getPreferences(context).getBoolean("IsReplaceAppicon", false);
    }
    /**
     * 保存启动标记
     */
    public static void savePRIVATE_STARTCOUNTS (Context context,boolean status){
        // Uses apply; the value defaults to false in getPRIVATE_STARTCOUNTS.
        getPreferences(context).edit().putBoolean(PRIVATE_STARTCOUNTS, status).apply();
    }
    public static boolean getPRIVATE_STARTCOUNTS(Context context){

        return getPreferences(context).getBoolean(PRIVATE_STARTCOUNTS,false);
    }

    public static void saveVERSIONTYPE (Context context,String status){
        // A value saved here is checked first by getVERSIONTYPE, before any locally drawn value.
        getPreferences(context).edit().putString(VERSIONTYPE, status).commit();
    }

   // 版本类型 "0" 为 A，其它为 B；未设置时随机分配并保存到本地
   public static String getVERSIONTYPE(Context context){
       String outlinkValue = getPreferences(context).getString(SPUtil.VERSIONTYPE, "");
       // An explicit VERSIONTYPE overrides the local draw even when the draw happened earlier, so
       // a saved "0" changes a device from B to A.
       if (TextUtils.isEmpty(outlinkValue)) {
           outlinkValue = getPreferences(context).getString(SPUtil.VERSIONTYPELOCAL, "");

           if (TextUtils.isEmpty(outlinkValue)) {
               // nextInt(2) returns 0 or 1 with equal chance. Saving the result keeps the device
               // in the same group on every later call.
               outlinkValue = Integer.toString(new Random().nextInt(2));
               saveVERSIONTYPE_Local(context, outlinkValue);
           }
       }
       // Any stored string other than "0", such as "1" or "x", maps to B.
       return (outlinkValue.equals("0") ? "A" : "B");
    }
    public static void saveVERSIONTYPE_Local (Context context,String status){
        // Written only by getVERSIONTYPE's draw in this file. If a caller stores an empty string
        // here, the next call draws again.
        getPreferences(context).edit().putString(VERSIONTYPELOCAL, status).commit();
    }

    public static void saveISFRIST_REPLACEICON(Context context, boolean status){
        // Stored with apply and read back with a default of false.
        getPreferences(context).edit().putBoolean(ISFRIST_REPLACEICON, status).apply();
    }
    public static boolean getVISFRIST_REPLACEICON(Context context){

        return getPreferences(context).getBoolean(ISFRIST_REPLACEICON,false);
    }

    static {
        // The exact strings putOaid refuses. contains compares with equals, so only an exact match
        // is rejected.
        invalidOAID = new ArrayList(Arrays.asList("0000000000000000", "00000000-0000-0000-0000-000000000000"));
    }

    public static void putOaid(Context context, String oaid) {
        // Empty or listed input is ignored, and any OAID stored earlier stays in place.
        if (!TextUtils.isEmpty(oaid) && !invalidOAID.contains(oaid)) {
            getPreferences(context).edit().putString("THEOAID", oaid).commit();
        }

    }

    public static String getOaid(Context context) {
        // Returns the empty string when no accepted OAID was ever stored.
        return getPreferences(context).getString("THEOAID", "");
    }

    public static void putUserCode(Context context, String usercode) {
        // Unlike putOaid and putUserInfo, this stores any value, empty included.
        getPreferences(context).edit().putString("THEUSERCODE", usercode).commit();
    }

    public static String getUserCode(Context context) {
        return getPreferences(context).getString("THEUSERCODE", "");
    }

    public static void putEnableAdUser(Context context) {
        // Only ever writes true; no method here clears the flag.
        getPreferences(context).edit().putBoolean("ENABLEADUSER", true).commit();
    }

    public static boolean getEnableAdUser(Context context) {
        return getPreferences(context).getBoolean("ENABLEADUSER", false);
    }

    public static void putUserInfo(Context context, String userinfo) {
        // Empty input is skipped so that an earlier stored value is not overwritten.
        if (!TextUtils.isEmpty(userinfo)) {
            getPreferences(context).edit().putString("THEUSERINFO", userinfo).commit();
        }

    }

    public static String getUserInfo(Context context) {
        // Defaults to "{}", an empty JSON object, so callers can parse the value even before
        // anything is stored.
        return getPreferences(context).getString("THEUSERINFO", "{}");
    }
}
