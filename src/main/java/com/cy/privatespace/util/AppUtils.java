/*
 * Stores the app-lock password as a plain string under one key of the "app_info" preferences, and
 * checks a candidate password by exact string equality.
 */
package com.cy.privatespace.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppUtils {
	private static final String TAG = AccountUtils.class.getSimpleName();

	/**
	 * 添加子锁密码
	 * @param context
	 * @param pwd
	 */
	public static void setPass(Context context, String pwd) {
		LogUtils.d(TAG, "添加应用锁密码");
		SharedPreferences sp = context.getSharedPreferences(
				"app_info", Context.MODE_PRIVATE);
		sp.edit().putString("app_lock_pwd", pwd).commit();
	}
	/**
	 * 密码是否正确
	 */
	public static boolean validatePwd(Context context, String pwd) {
		LogUtils.d(TAG, "添加应用锁密码");
		if (pwd == null || "".equals(pwd)) {
			return false;
		}
		SharedPreferences sp = context.getSharedPreferences(
				"app_info", Context.MODE_PRIVATE);
		// With nothing stored, myPass is null and equals returns false, so no password validates
		// until setPass has run; null or empty input is rejected before the lookup.
		String myPass = sp.getString("app_lock_pwd", null);

		if (!pwd.equals(myPass)) {
			return false;
		}
		return true;
	}
}
