/*
 * Stores app settings and flags as key/value entries in the private SharedPreferences file named
 * "config", and every method reaches that file through getPrefs. Most methods form a setter/getter
 * pair on one key, and the getter's default value stands for an unset entry. A few methods derive
 * what they store or return. getVersionType picks and persists a random A/B bucket when none is
 * stored. getReviewState resolves the installed version name. The popup-time helpers store yyMMdd
 * integers, and the counters and feedback text are read and then rewritten. Most setters write
 * with commit, which blocks until the write is done, while a few use apply, which writes in the
 * background.
 */
package com.cy.privatespace.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * 配置信息
 *
 */
public class ConfigPrefs {

    /**
     * Records the current wall-clock time in milliseconds; getTryFunctionTimestamp returns 0 until
     * this has run once.
     */
    public static void setTryFunctionTimestamp(Context mContext) {
        SharedPreferences config = getPrefs(mContext);
        config.edit().putLong("TRYFUNCTIONTIMESTAMP", System.currentTimeMillis()).commit();
    }

    public static long getTryFunctionTimestamp(Context mContext) {
        SharedPreferences config = getPrefs(mContext);
        return config.getLong("TRYFUNCTIONTIMESTAMP", 0);
    }

    public static void setUserCode(Context mContext, String userCode) {
        SharedPreferences config = getPrefs(mContext);
        config.edit().putString("THEUSERCODE", userCode).commit();
    }

    public static String getUserCode(Context mContext) {
        SharedPreferences config = getPrefs(mContext);
        // Returns an empty string when no user code has been stored.
        return config.getString("THEUSERCODE", "");
    }

    public static void setUserInfo(Context mContext, String userInfo) {
        // Null or empty info is ignored, so this method can replace a stored value but never clear
        // it.
        if (!TextUtils.isEmpty(userInfo)) {
            SharedPreferences config = getPrefs(mContext);
            config.edit().putString("THEUSERINFO", userInfo).commit();
        }
    }

    public static String getUserInfo(Context mContext) {
        SharedPreferences config = getPrefs(mContext);
        // Defaults to "{}", the text of an empty JSON object, rather than an empty string.
        return config.getString("THEUSERINFO", "{}");
    }

    public static void setVersionType(Context mContext, String versionType) {
        SharedPreferences config = getPrefs(mContext);
        config.edit().putString("VERSIONTYPE", versionType).commit();
    }

    /**
     * Resolves the A/B variant in order: a stored VERSIONTYPE wins, then a locally chosen
     * VERSIONTYPELOCAL; if both are empty, a random "0" or "1" is drawn and saved so later calls
     * return the same letter.
     */
    public static String getVersionType(Context mContext) {
        SharedPreferences config = getPrefs(mContext);
        String versionType = config.getString("VERSIONTYPE", "");
        if (TextUtils.isEmpty(versionType)) {
            // This reads the same "config" file as the first lookup; it is not a separate store.
            SharedPreferences localConfig = getPrefs(mContext);
            versionType = localConfig.getString("VERSIONTYPELOCAL", "");
            if (TextUtils.isEmpty(versionType)) {
                Random random = new Random();
                // nextInt(2) yields 0 or 1 with equal odds, and the result is saved right away so
                // the bucket stays fixed.
                versionType = Integer.toString(random.nextInt(2));
                setVersionTypeLocal(mContext, versionType);
            }
        }
        // Only "0" maps to "A"; "1" and any other non-empty text map to "B", so a stored
        // VERSIONTYPE of "2" also returns "B".
        if (versionType.equals("0")) {
            return "A";
        } else {
            return "B";
        }

    }

    public static void setVersionTypeLocal(Context mContext, String versionType) {
        SharedPreferences config = getPrefs(mContext);
        config.edit().putString("VERSIONTYPELOCAL", versionType).commit();
    }

    /**
     * Values that setOaid rejects in addition to empty input; contains compares with equals, so
     * only exact matches are excluded.
     */
    private static final ArrayList EXCLUDED_IDS = new ArrayList<String>(
            Arrays.asList("0000000000000000", "00000000-0000-0000-0000-000000000000"));

    public static void setOaid(Context mContext, String oaid) {
        if (!TextUtils.isEmpty(oaid) && !EXCLUDED_IDS.contains(oaid)) {
            SharedPreferences config = getPrefs(mContext);
            config.edit().putString("THEOAID", oaid).commit();
        }
    }

    public static String getOaid(Context mContext) {
        SharedPreferences config = getPrefs(mContext);
        // An empty string means no identifier has been accepted yet.
        return config.getString("THEOAID", "");
    }

    public static void setRegisterTime(Context mContext, String registerTime) {
        SharedPreferences config = getPrefs(mContext);
        config.edit().putString("REGISTERTIME", registerTime).commit();
    }

    public static String getRegisterTime(Context mContext) {
        SharedPreferences config = getPrefs(mContext);
        return config.getString("REGISTERTIME", "");
    }

    /**
     * Stores "1" under "ReviewState" plus the version name, so each version name keeps its own
     * flag.
     */
    public static void setReviewState(Context mContext, String versionName) {
        SharedPreferences config = getPrefs(mContext);
        config.edit().putString("ReviewState" + versionName, "1").commit();
    }

    public static String getReviewState(Context mContext, String versionName) {
        // An empty name is replaced by the installed package's versionName; if the package lookup
        // fails, the name stays empty and the key read is plain "ReviewState".
        if ("".equals(versionName)) {
            PackageManager packageManager;
            packageManager = mContext.getPackageManager();
            PackageInfo packInfo = null;
            try {
                packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
                versionName = packInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        SharedPreferences config = getPrefs(mContext);
        // Versions that have never been marked read as "0".
        return config.getString("ReviewState" + versionName, "0");
    }

    public static boolean isReviewed(Context mContext) {
        // True only after setReviewState has run with the currently installed version name; a flag
        // stored under one version name is no longer seen once versionName changes.
        return getReviewState(mContext, "").equals("1");
    }

    public static void enableAdUser(Context mContext) {
        SharedPreferences config = getPrefs(mContext);
        config.edit().putBoolean("ENABLEADUSER", true).commit();
    }

    public static boolean isAdUserEnabled(Context mContext) {
        SharedPreferences config = getPrefs(mContext);
        return config.getBoolean("ENABLEADUSER", false);
    }

    /**
     * Stores the boolean unchanged; DbRepairUtil.syncDatabases sets it to true just before its
     * one-time package link repair.
     */
    public static void setNoBindRightFolder(Context mContext, boolean userCode) {
        SharedPreferences config = getPrefs(mContext);
        config.edit().putBoolean("NOBINDRIGHTFOLDERID", userCode).commit();
    }

    public static Boolean isNoBindRightFolder(Context mContext) {
        SharedPreferences config = getPrefs(mContext);
        // Defaults to false, so while the key is unset that repair is still pending.
        return config.getBoolean("NOBINDRIGHTFOLDERID", false);
    }

    public static void setShowAppLock(Context mContext, boolean isshowed) {
        SharedPreferences config = getPrefs(mContext);
        config.edit().putBoolean("SHOW_APPLOCK", isshowed).commit();
    }

    public static void setShowSms(Context mContext, int currentSums) {
        SharedPreferences config = getPrefs(mContext);
        config.edit().putInt("SHOW_SMS", currentSums).commit();
    }

    public static int getShowSms(Context mContext) {
        SharedPreferences config = getPrefs(mContext);
        // A value of -1 marks "never stored", which keeps it distinct from a stored 0.
        return config.getInt("SHOW_SMS", -1);
    }

    /**
     * Stores tomorrow's date as a yyMMdd integer in the default time zone; Calendar.add handles
     * the rollover across month and year ends.
     */
    public static void setPopupEmailTime(Context mContext) {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DAY_OF_YEAR, 1);

        SimpleDateFormat formatter = new SimpleDateFormat("yyMMdd");
        Date curDate = new Date(now.getTimeInMillis());
        // Two-digit year, month and day are joined and parsed as a decimal int, so within one
        // century a later day always gives a larger number and the values compare as plain ints.
        int emailTime = Integer.parseInt(formatter.format(curDate));

        SharedPreferences config = getPrefs(mContext);
        config.edit().putInt("POPIUPSIGNEMAILTIME", emailTime).commit();
    }

    public static int getPopupEmailTime(Context mContext) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMdd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        int emailTime = Integer.parseInt(formatter.format(curDate));
        SharedPreferences config = getPrefs(mContext);
        // The default is today's yyMMdd value, so before setPopupEmailTime has run, the result
        // equals today.
        return config.getInt("POPIUPSIGNEMAILTIME", emailTime);
    }

    public static void setStorageState(Context mContext, boolean state) {
        SharedPreferences config = getPrefs(mContext);
        // apply queues the write in the background instead of blocking the caller the way commit
        // does.
        config.edit().putBoolean("ISSTORGE_STATE", state).apply();
    }

    public static boolean isStorageState(Context mContext) {
        SharedPreferences config = getPrefs(mContext);
        return config.getBoolean("ISSTORGE_STATE", false);
    }

    /**
     * setIconReplaced and isFirstReplaceIcon share the ISFRIST_REPLACEICON key; the parameter
     * value is stored as given.
     */
    public static void setIconReplaced(Context mContext, boolean isFirst) {
        SharedPreferences config = getPrefs(mContext);
        config.edit().putBoolean("ISFRIST_REPLACEICON", isFirst).apply();
    }

    public static boolean isFirstReplaceIcon(Context mContext) {
        SharedPreferences config = getPrefs(mContext);
        return config.getBoolean("ISFRIST_REPLACEICON", false);
    }

    /**
     * Sets changeAppIconState to true; no method in this class writes false back to that key.
     */
    public static void markIconChanged(Context mContext) {
        SharedPreferences config = getPrefs(mContext);
        config.edit().putBoolean("changeAppIconState", true).commit();
    }

    public static boolean isIconChanged(Context mContext) {
        SharedPreferences config = getPrefs(mContext);
        return config.getBoolean("changeAppIconState", false);
    }

    public static void setRunDate(Context context, String runDate) {
        SharedPreferences config = getPrefs(context);
        config.edit().putString("run_date", runDate).commit();
    }

    public static String getRunDate(Context context) {
        SharedPreferences config = getPrefs(context);
        // Run and comment dates are stored as text and read as "0" while unset.
        return config.getString("run_date", "0");
    }

    public static void setCommentDate(Context context, String commentDate) {
        SharedPreferences config = getPrefs(context);
        config.edit().putString("comment_date", commentDate).commit();
    }

    public static String getCommentDate(Context context) {
        SharedPreferences config = getPrefs(context);
        return config.getString("comment_date", "0");
    }

    public static void setHasComment(Context context, boolean hasComment) {
        SharedPreferences config = getPrefs(context);
        config.edit().putBoolean("hasComment", hasComment).commit();
    }

    public static boolean hasComment(Context context) {
        SharedPreferences config = getPrefs(context);
        return config.getBoolean("hasComment", false);
    }

    public static void setNameFeedback(Context context, boolean nameFeedback) {
        SharedPreferences config = getPrefs(context);
        config.edit().putBoolean("name_feedback", nameFeedback).commit();
    }

    /**
     * Reads the PRIVATE_STARTCOUNTS key written by setPrivateStartCounts and defaults to false.
     */
    public static boolean isPrivateStartCounts(Context context) {
        SharedPreferences config = getPrefs(context);
        return config.getBoolean("PRIVATE_STARTCOUNTS", false);
    }

    public static void setPrivateStartCounts(Context context, boolean nameFeedback) {
        SharedPreferences config = getPrefs(context);
        config.edit().putBoolean("PRIVATE_STARTCOUNTS", nameFeedback).apply();
    }

    public static void setMemberLoginRecord(Context context, boolean state) {
        SharedPreferences config = getPrefs(context);
        config.edit().putBoolean("MEMBERLOGINLOCALRECORD", state).commit();

    }

    public static Boolean isMemberLoginRecorded(Context context) {
        SharedPreferences config = getPrefs(context);
        // Unlike the other flags here, this one defaults to true, so an unset record reads as
        // already recorded.
        return config.getBoolean("MEMBERLOGINLOCALRECORD", true);
    }

    public static void setRunNumNight(Context context, int runNumNight) {
        SharedPreferences config = getPrefs(context);
        config.edit().putInt("runNum_night", runNumNight).commit();
    }

    public static int getRunNumNight(Context context) {
        SharedPreferences config = getPrefs(context);
        return config.getInt("runNum_night", 0);
    }

    public static void setCommentDateNight(Context context, String commentDaynight) {
        SharedPreferences config = getPrefs(context);
        config.edit().putString("comment_date_night", commentDaynight).commit();
    }

    public static String getCommentDateNight(Context context) {
        SharedPreferences config = getPrefs(context);
        return config.getString("comment_date_night", "0");
    }

    /**
     * Reads the current count through getDialogTimesNight and writes it back plus one, starting
     * from 0 when unset; for example, the third call stores 3.
     */
    public static void incDialogTimesNight(Context context) {
        SharedPreferences config = getPrefs(context);
        int times = getDialogTimesNight(context) + 1;
        config.edit().putInt("dialog_times_night", times).commit();
    }

    public static int getDialogTimesNight(Context context) {
        SharedPreferences config = getPrefs(context);
        return config.getInt("dialog_times_night", 0);
    }

    public static void setNamePauseTime(Context context) {
        SharedPreferences config = getPrefs(context);
        // Stores the current time in milliseconds; getNamePauseTime returns 0 until this has run.
        config.edit().putLong("name_pausetime", System.currentTimeMillis()).apply();
    }

    public static long getNamePauseTime(Context context) {
        SharedPreferences config = getPrefs(context);
        return config.getLong("name_pausetime", 0);
    }

    public static String getFeedbackContent(Context mContext) {
        SharedPreferences config = getPrefs(mContext);
        return config.getString("FeedbackContent", "");
    }

    /**
     * Puts the new text in front of what is stored, so the newest entry comes first, e.g. stored
     * "B" plus appended "A" becomes "AB"; nothing is inserted between entries.
     */
    public static void appendFeedbackContent(Context context, String feedbackcontent) {
        SharedPreferences config = getPrefs(context);
        String content = feedbackcontent + getFeedbackContent(context);
        config.edit().putString("FeedbackContent", content).commit();
    }

    public static String getLanguage(Context context) {
        SharedPreferences config = getPrefs(context);
        return config.getString("zh", "zh");
    }

    public static void setReplaceAppicon(Context context, Boolean state) {
        SharedPreferences config = getPrefs(context);
        config.edit().putBoolean("IsReplaceAppicon", state).commit();
    }

    public static Boolean isReplaceAppicon(Context context) {
        SharedPreferences config = getPrefs(context);
        return config.getBoolean("IsReplaceAppicon", false);
    }

    public static void setVersionCodeApp(Context context, int versionCode) {
        SharedPreferences config = getPrefs(context);
        config.edit().putInt("VersionCode_app", versionCode).commit();
    }

    public static int getVersionCodeApp(Context context) {
        SharedPreferences config = getPrefs(context);
        // Returns 0 when no version code has been saved.
        return config.getInt("VersionCode_app", 0);
    }

    public static void setFunctionCommentShown(Context mContext, boolean isShown) {
        SharedPreferences config = getPrefs(mContext);
        config.edit().putBoolean("FUNCTIONCOMMENSHOW", isShown).commit();
    }

    public static Boolean isFunctionCommentShown(Context mContext) {
        SharedPreferences config = getPrefs(mContext);
        return config.getBoolean("FUNCTIONCOMMENSHOW", false);
    }

    /** OPPO上报状态 */
    public static boolean isOppoActiveReported(Context mContext) {
        // Each report flag below uses its own key, defaults to false and is written with apply.
        SharedPreferences config = getPrefs(mContext);
        return config.getBoolean("OPPOACTIVEREPORT", false);
    }
    public static void setOppoActiveReported(Context mContext, boolean isReported) {
        SharedPreferences config = getPrefs(mContext);
        config.edit().putBoolean("OPPOACTIVEREPORT", isReported).apply();
    }

    public static boolean isOppoInstallReported(Context mContext) {
        SharedPreferences config = getPrefs(mContext);
        return config.getBoolean("OPPOINSTALLREPORT", false);
    }
    public static void setOppoInstallReported(Context mContext, boolean isReported) {
        SharedPreferences config = getPrefs(mContext);
        config.edit().putBoolean("OPPOINSTALLREPORT", isReported).apply();
    }

    public static boolean isOppoNextDayRetainReported(Context mContext) {
        SharedPreferences config = getPrefs(mContext);
        return config.getBoolean("OPPONEXTDAYRETAINREPORT", false);
    }
    public static void setOppoNextDayRetainReported(Context mContext, boolean isReported) {
        SharedPreferences config = getPrefs(mContext);
        config.edit().putBoolean("OPPONEXTDAYRETAINREPORT", isReported).apply();
    }
    public static boolean isOppoPayMoneyReported(Context mContext) {
        SharedPreferences config = getPrefs(mContext);
        return config.getBoolean("OPPOPAYMONEYREPORT", false);
    }

    public static void setOppoPayMoneyReported(Context mContext, boolean isReported) {
        SharedPreferences config = getPrefs(mContext);
        config.edit().putBoolean("OPPOPAYMONEYREPORT", isReported).apply();
    }

    public static boolean isOppoRegisterReported(Context mContext) {
        SharedPreferences config = getPrefs(mContext);
        return config.getBoolean("OPPOREGISTERREPORT", false);
    }
    public static void setOppoRegisterReported(Context mContext, boolean isReported) {
        SharedPreferences config = getPrefs(mContext);
        config.edit().putBoolean("OPPOREGISTERREPORT", isReported).apply();
    }

    /**
     * Uses the same read-then-write pattern as incDialogTimesNight, counting up from 0.
     */
    public static void incWatchAdCount(Context context) {
        SharedPreferences config = getPrefs(context);
        int currentVal = getWatchAdCount(context) + 1;
        config.edit().putInt("clickWatchAdCount", currentVal).commit();

    }

    public static int getWatchAdCount(Context context) {
        SharedPreferences config = getPrefs(context);
        return config.getInt("clickWatchAdCount", 0);
    }

    public static void setIconItemId(Context mContext, int id) {
        SharedPreferences config = getPrefs(mContext);
        config.edit().putInt("current_app_icon_item_id", id).commit();
    }

    public static int getIconItemId(Context mContext) {
        SharedPreferences config = getPrefs(mContext);
        // Returns 0 when no icon item has been chosen.
        return config.getInt("current_app_icon_item_id", 0);
    }

    /**
     * Every accessor goes through this method, so all keys share the "config" file; MODE_PRIVATE
     * keeps the file readable only by this app.
     */
    private static SharedPreferences getPrefs(Context mContext) {
        return mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

}
