/*
 * Static helpers over two private SharedPreferences files. wakeup holds the next wake-up time;
 * user_info holds reply ids plus first-use and relogin flags. Each flag reads with a default of
 * true, so a fresh install counts as first use and as needing relogin until the matching mark or
 * clear method stores false. Every write uses commit, which finishes synchronously before
 * returning.
 */
package com.cy.privatespace.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * 配置参数
 */
public class UserPrefs {
	private static final String TAG = "d";

	/**
	 * Returns true once per scheduled time. A first call, with nothing stored, reads 0 and so
	 * fires and schedules the next one.
	 */
	public static boolean shouldWakeUp(Context context, int dayLimit) {
		SharedPreferences settings = context.getSharedPreferences("wakeup",
				Context.MODE_PRIVATE);
		long wakeup = settings.getLong("wakeup", 0);
		long now = new Date().getTime();
		boolean isWakeUp = false;
		// Strictly greater, so a call at exactly the stored time does not fire.
		if (now > wakeup) {
			// The next time is the current epoch day, rounded down to a UTC day boundary, plus 7
			// days. For example, now = 129600000 ms (1.5 days) gives day 1, so wakeup = 8 ×
			// 86400000 = 691200000, which is 6.5 days later rather than a full 7.
			SharedPreferences.Editor editor = settings.edit();
			// 下次唤醒时间固定为7天后
			wakeup = ((now / 1000 / 60 / 60 / 24) + 7) * 1000 * 60 * 60
					* 24;
			editor.putLong("wakeup", wakeup);
			editor.commit();
			isWakeUp = true;
		}
		return isWakeUp;
	}

	public static String getNewReplyId(Context context) {
		SharedPreferences settings = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		// Both reply ids default to an empty string, and no method in this class writes them.
		return settings.getString("name_new_reply_id", "");
	}
	public static String getReadReplyId(Context context) {
		SharedPreferences settings = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		return settings.getString("name_read_reply_id", "");
	}
	
	public static boolean isFirstMusicUse(Context context )
	{
		Logger.logInfo(TAG, "是第一次使用音频");
		SharedPreferences settings = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		// Defaults to true, so every call reports first use until markFirstMusicUsed stores false.
		return settings.getBoolean("isFirstMusic", true);
	}
	public static void markFirstMusicUsed(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isFirstMusic", false);
		editor.commit();
	} 
	public static boolean isFirstSmsContactUse(Context context )
	{
		Logger.logInfo(TAG, "是第一次使用信息");
		SharedPreferences settings = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		// Key isFirstSmsContact, true until markFirstSmsContactUsed stores false.
		return settings.getBoolean("isFirstSmsContact", true);
	}
	public static void markFirstSmsContactUsed(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isFirstSmsContact", false);
		editor.commit();
	} 
	
	/**应用是否需要重新登录*/
	public static boolean needsRelogin(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		// Defaults to true, so relogin is required until clearNeedRelogin runs; markNeedRelogin
		// sets it back to true.
		return settings.getBoolean("needRelogin", true);
	}
	public static void markNeedRelogin(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("needRelogin", true);
		editor.commit();
	}
	public static void clearNeedRelogin(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("needRelogin", false);
		editor.commit();
	}
	/**是否是第一次使用视频加密*/
	public static boolean isFirstVideoUse(Context context)
	{
		Logger.logInfo(TAG, "是第一次使用视频");
		SharedPreferences settings = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		// Key isFirstVideo, true until markFirstVideoUsed stores false.
		return settings.getBoolean("isFirstVideo", true);
	}
	public static void markFirstVideoUsed(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isFirstVideo", false);
		editor.commit();
	} 
	public static boolean isFirstPhotoUse(Context context)
	{
		Logger.logInfo(TAG, "是第一次使用照片");
		SharedPreferences settings = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		// Key isFirstPhoto, cleared only by markFirstPhotoUsed below.
		return settings.getBoolean("isFirstPhoto", true);
	}
	public static void markFirstPhotoUsed(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("user_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("isFirstPhoto", false);
		editor.commit();
	} 
	
}
