/*
 * Keeps password-related state in two places. The private "user_info" preferences hold a password
 * string, a device-open flag, a find-password count and time, and a no-sign flag. The user record
 * in the database is reached through PrivateDbManager with DbCondition or DbTask callbacks.
 * Passwords pass through encryptPwd, which calls FileCrypto.digest, before updateUser or
 * deleteUser write them with UserDao.
 */
package com.cy.privatespace.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.cy.privatespace.dao.UserDao;
import com.cy.privatespace.database.DbCondition;
import com.cy.privatespace.database.DbTask;
import com.cy.privatespace.database.PrivateDbManager;

import java.security.NoSuchAlgorithmException;

/**
 * 密码相关
 *
 */
public class PasswordUtil {
	private static final String TAG = "j0";
	/**
	 * Carries the result of the DbTask in existsUser back to the method, because an anonymous
	 * class cannot assign to a local variable of the enclosing method.
	 */
	private static boolean pwdFound = false;

	public static void clearPwd(Context mContext) {
		Logger.logInfo(TAG, "clearPwd");
		SharedPreferences config = mContext.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		// Writes an empty string instead of removing the key, so getPwd returns the same value
		// after clearing as when nothing was ever set.
		config.edit().putString("pwd", "").commit();
	}

	public static boolean isDeviceOpen(Context mContext) {
		SharedPreferences config = mContext.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		return config.getBoolean("DEVICE_OPEN_SIGN", false);
	}

	public static int getFindPwdCount(Context mContext) {
		SharedPreferences config = mContext.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		return config.getInt("find_pwd_count_sign", 0);
	}

	public static long getFindPwdTime(Context mContext) {
		SharedPreferences config = mContext.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		return config.getLong("find_pwd_time", 0);
	}

	/** 使用  FileCrypto.digest(password)和此方法一样 */
	public static String encryptPwd(String psd) {
		String md5 = psd;
		// Null and empty input come back unchanged, and a missing digest algorithm yields null, so
		// callers must check for both null and "" before storing the result.
		if (psd != null && !psd.equals("")) {
			try {
				md5 = FileCrypto.digest(psd);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				md5 = null;
			}
		}
		return md5;
	}

	public static String getPwd(Context mContext) {
		SharedPreferences config = mContext.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		return config.getString("pwd", "");
	}

	/**
	 * Any exception from the lookup is printed and reported as false, whereas isUserRecordPresent
	 * lets exceptions reach its caller.
	 */
	public static boolean hasUserRecord() {
		try {
			return PrivateDbManager.getInstance().executeForResult(
					new DbCondition() {
						@Override
						public boolean run(SQLiteDatabase db) {
							UserDao dao = new UserDao(db);
							return dao.hasPwd();
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean isUserRecordPresent() {
		return PrivateDbManager.getInstance().executeForResult(
				new DbCondition() {
					@Override
					public boolean run(SQLiteDatabase db) {
						UserDao dao = new UserDao(db);
						return dao.hasUserId();
					}
				});
	}

	public static void saveDeviceOpen(Context mContext, boolean isOpen) {
		Logger.logInfo(TAG, "saveDeviceOpen");
		SharedPreferences config = mContext.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		config.edit().putBoolean("DEVICE_OPEN_SIGN", isOpen)
				.commit();
	}

	public static void saveFindPwdCount(Context mContext, int count) {
		Logger.logInfo(TAG, "saveFindPwdCount");
		SharedPreferences config = mContext.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		config.edit().putInt("find_pwd_count_sign", count).commit();
	}

	public static void saveFindPwdTime(Context mContext, long time) {
		Logger.logInfo(TAG, "saveFindPwdTime");
		SharedPreferences config = mContext.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		config.edit().putLong("find_pwd_time", time).commit();
	}

	public static void saveNoSign(Context mContext) {
		Logger.logInfo(TAG, "saveNoSign");
		SharedPreferences config = mContext.getSharedPreferences(
				"user_info", Context.MODE_PRIVATE);
		config.edit().putBoolean("no_sign_email", true).commit();
	}

	public static void deleteUser(String pwd) {
		final String encrypted = PasswordUtil.encryptPwd(pwd);
		// Null or empty passwords and digest failures return before any database work; otherwise
		// the digest is stored through UserDao.savePwd in a DbTask passed with the true flag.
		if (encrypted == null || encrypted.equals("")) {
			return;
		}
		PrivateDbManager.getInstance().execute(new DbTask() {
			@Override
			public void run(SQLiteDatabase db) {
				UserDao dao = new UserDao(db);
				dao.savePwd(encrypted);
			}
		}, true);
	}

	public static boolean existsUser(final String user) {
		// Reset first so that a task that never assigns pwdFound reports false instead of a
		// previous call's result.
		pwdFound = false;
		PrivateDbManager.getInstance().execute(new DbTask() {
			@Override
			public void run(SQLiteDatabase db) {
				UserDao dao = new UserDao(db);
				pwdFound = dao.updateUserId(user);
			}
		}, true);
		return pwdFound;
	}

	public static void updateUser(String pwd) {
		final String encrypted = PasswordUtil.encryptPwd(pwd);
		// Uses the same guard as deleteUser; the digest goes to UserDao.updatePwd.
		if (encrypted == null || encrypted.equals("")) {
			return;
		}
		PrivateDbManager.getInstance().execute(new DbTask() {
			@Override
			public void run(SQLiteDatabase db) {
				UserDao dao = new UserDao(db);
				dao.updatePwd(encrypted);
			}
		}, true);
	}
}
