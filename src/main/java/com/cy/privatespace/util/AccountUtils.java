/*
 * Keeps the app's one-time flags and small bookkeeping values in private SharedPreferences. Most
 * pairs of methods read a boolean under one key of the "user_info" file, defaulting to true (false
 * for the shortcut flag), and write it back with a synchronous commit. A reader therefore returns
 * its default until the matching writer has run once. The reply-id methods store two strings in
 * the same file, and saving the read id copies the latest new id. The wake-up methods use a
 * separate "wakeup" file that holds one next-due time aligned to a UTC day boundary.
 */
package com.cy.privatespace.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class AccountUtils {
	private static final String TAG = "AccountUtils";

	/**
	 * 是否首次使用app.
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isFirst(Context context) {
		LogUtils.d(TAG, "是第一次使用");
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		// The default of true means a fresh install, or cleared app data, counts as first use
		// until noFirst stores false.
		return sp.getBoolean("isFirst", true);
	}
	/**
	 * 是否第一次添加快捷方式
	 * @param context
	 * @return
	 */
	public static boolean isAddShorCut(Context context) {
		// When any of the three CommonUtils vendor checks passes, the stored flag is not read and
		// the shortcut counts as already added, so addShorCut and deleteShorCut do not change the
		// answer on those devices.
		if (CommonUtils.isXiaomi() || CommonUtils.isHuawei() || CommonUtils.isMeizu()) {
			return true;
		}else{
			SharedPreferences sp = context.getSharedPreferences(
					"user_info", Context.MODE_PRIVATE);
			// Elsewhere the flag defaults to false until addShorCut stores true, and deleteShorCut
			// sets it back to false.
			return sp.getBoolean("isAdded", false);
		}

	}
	/**
	 * 添加快捷方式
	 * @param context
	 */
	public static void addShorCut(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		// commit writes synchronously, so the flag is persisted before the method returns.
		sp.edit().putBoolean("isAdded", true).commit();
	}
	/**
	 * 删除快捷方式记录
	 * @param context
	 */
	public static void deleteShorCut(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		sp.edit().putBoolean("isAdded", false).commit();
	}
	/**
	 * 已经首次使用过app
	 * 
	 * @param context
	 */
	public static void noFirst(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		sp.edit().putBoolean("isFirst", false).commit();
	}

	/**
	 * 是否第一次使用照片
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isFirstPhoto(Context context) {
		LogUtils.d(TAG, "是第一次使用照片");
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		// Photo, sms contact and video each have their own key, and so does each notice, so
		// clearing one first-use prompt leaves the others at their default of true.
		return sp.getBoolean("isFirstPhoto", true);
	}

	/**
	 * 已经第一次使用过照片
	 * 
	 * @param context
	 */
	public static void noFirstPhoto(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		sp.edit().putBoolean("isFirstPhoto", false).commit();
	}

	/**
	 * 是否第一次使用照片notice
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isFirstPhotoNotice(Context context) {
		LogUtils.d(TAG, "是第一次使用照片notice");
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		return sp.getBoolean("isFirstPhotoNotice", true);
	}

	/**
	 * 已经第一次使用过照片notice
	 * 
	 * @param context
	 */
	public static void noFirstPhotoNotice(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		sp.edit().putBoolean("isFirstPhotoNotice", false)
				.commit();
	}

	/**
	 * 是否第一次使用信息
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isFirstSmsContact(Context context) {
		LogUtils.d(TAG, "是第一次使用信息");
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		return sp.getBoolean("isFirstSmsContact", true);
	}

	/**
	 * 已经第一次使用过信息
	 * 
	 * @param context
	 */
	public static void noFirstSmsContact(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		sp.edit().putBoolean("isFirstSmsContact", false)
				.commit();
	}

	/**
	 * 是否第一次使用信息notice
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isFirstSmsContactNotice(Context context) {
		LogUtils.d(TAG, "是第一次使用信息notice");
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		return sp.getBoolean("isFirstSmsContactNotice", true);
	}

	/**
	 * 已经第一次使用过信息notice
	 * 
	 * @param context
	 */
	public static void noFirstSmsContactNotice(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		sp.edit().putBoolean("isFirstSmsContactNotice", false)
				.commit();
	}

	/**
	 * 是否第一次使用视频
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isFirstVideo(Context context) {
		LogUtils.d(TAG, "是第一次使用视频");
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		return sp.getBoolean("isFirstVideo", true);
	}

	/**
	 * 已经第一次使用过视频
	 * 
	 * @param context
	 */
	public static void noFirstVideo(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		sp.edit().putBoolean("isFirstVideo", false).commit();
	}

	/**
	 * 是否第一次使用视频notice
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isFirstVideoNotice(Context context) {
		LogUtils.d(TAG, "是第一次使用视频notice");
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		return sp.getBoolean("isFirstVideoNotice", true);
	}

	/**
	 * 已经第一次使用过视频notice
	 * 
	 * @param context
	 */
	public static void noFirstVideoNotice(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		sp.edit().putBoolean("isFirstVideoNotice", false)
				.commit();
	}

	/**
	 * 需要重新登录，记住操作
	 * 
	 * @param context
	 */
	public static void needReLogin(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		// With no stored value isNeedReLogin reports true, so a re-login is expected until
		// noNeedReLogin has run once.
		sp.edit().putBoolean("needRelogin", true).commit();
	}
	/**
	 * 不需要重新登录，记住操作
	 * @param context
	 */
	public static void noNeedReLogin(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		sp.edit().putBoolean("needRelogin", false).commit();
	}
	public static boolean isNeedReLogin(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		return sp.getBoolean("needRelogin", true);
	}

	public static long lastRecommend(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		// When no time was saved this returns the current time, so an unset value reads as if a
		// recommendation happened just now and the time elapsed since it is near zero.
		return sp.getLong("lastRecommend", System.currentTimeMillis());
	}

	public static void setLastRecommend(Context context, long time) {
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		sp.edit().putLong("lastRecommend", time).commit();
	}
	public static boolean isFirstRecommend(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		return sp.getBoolean("isFirstRecommend", true);
	}

	public static void noFirstRecommend(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		sp.edit().putBoolean("isFirstRecommend", false).commit();
	}

	/**
	 * 检测保活，已过保活时间则顺延七天并返回true
	 * @param context
	 * @param type
	 */
	public static boolean checkWakeup(Context context, int type) {
		// The due time defaults to 0 when never set, so the first call always finds it passed and
		// returns true.
		SharedPreferences wakeup = context.getSharedPreferences("wakeup", Context.MODE_PRIVATE);
		long savedTime = wakeup.getLong("wakeup", 0);
		Date date = new Date();
		long currentTime = date.getTime();
		if (currentTime > savedTime){
			SharedPreferences.Editor editor = wakeup.edit();
			// Integer division drops the time of day and gives whole days since the epoch in UTC;
			// adding 7 and multiplying back gives midnight UTC seven days ahead. Example: a
			// currentTime of 129600000 (1.5 days) gives day 1, so 8 * 86400000 = 691200000 is
			// stored. The day constant fits an int, and the product is a long because currentTime
			// is a long.
			editor.putLong("wakeup", (currentTime / (1000 * 60 * 60 * 24) + 7) * (1000 * 60 * 60 * 24));
			editor.commit();
			return true;
		}
		// Before the due time nothing is written, so repeated calls inside the seven-day window
		// return false.
		return false;
	}

	/**
	 * 将保活时间设为七天后
	 * @param context
	 */
	public static void setWakeupTime(Context context) {
		SharedPreferences wakeup = context.getSharedPreferences("wakeup", Context.MODE_PRIVATE);
		Date date = new Date();
		long currentTime = date.getTime();
		SharedPreferences.Editor editor = wakeup.edit();
		// Uses the same seven-day rounding as checkWakeup but writes unconditionally, moving the
		// due time forward even when it has not yet passed.
		editor.putLong("wakeup", (currentTime / (1000 * 60 * 60 * 24) + 7) * (1000 * 60 * 60 * 24));
		editor.commit();

	}
	/**
	 * These are keys in "user_info" for the latest reply id and for the id last marked read; both
	 * read as an empty string when unset.
	 */
	public static final String NAME_NEW_REPLY_ID = "name_new_reply_id";
	public static final String NAME_READ_REPLY_ID = "name_read_reply_id";

	public static String getNewReplyId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return sp.getString(NAME_NEW_REPLY_ID, "");
	}

	public static String getReadReplyId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		return sp.getString(NAME_READ_REPLY_ID, "");
	}

	public static void saveNewReplyId(Context context, String id) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		sp.edit().putString(NAME_NEW_REPLY_ID, id).commit();
	}

	public static void saveReadReplyId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		String id = getNewReplyId(context);
		// Marks replies read by copying the current new-reply id, so the two getters return equal
		// values until saveNewReplyId stores a different id.
		sp.edit().putString(NAME_READ_REPLY_ID, id).commit();
	}

}
