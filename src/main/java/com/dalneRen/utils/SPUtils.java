/*
 * Reads and writes a few integer and string settings in one private shared-preferences file, with
 * a getter and a putter for each key. Each put opens its own editor and commits it synchronously.
 */
package com.dalneRen.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

	public static final String name = "config_new";
	public static final String ISWIFIUPDATE = "ISWIFIUPDATE";
	public static final String ISDOWNLOADEND = "ISDOWNLOADEND";
	public static final String VERSIONNUMBER = "VERSIONNUMBER";
	public static final String DIALOGOPERATIONCOUNTS = "DIALOGOPERATIONCOUNTS";
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * Returns -1 until a size is stored, and the size is kept under the ISWIFIUPDATE key.
	 */
	public static int getUPDATAFILESIZE(Context context) {
		return getPreferences(context).getInt(ISWIFIUPDATE, -1);
	}

	// 存取下载的文件大小总长度，提供给读取的标识
	public static void putUPDATAFILESIZE(Context context, int size) {
		getPreferences(context).edit().putInt(ISWIFIUPDATE, size).commit();
	}

	public static int getISDOWNLOADEND(Context context) {
		return getPreferences(context).getInt(ISDOWNLOADEND, -1);
	}

	public static void putISDOWNLOADEND(Context context, int value) {
		getPreferences(context).edit().putInt(ISDOWNLOADEND, value).commit();
	}
	public static String getVERSIONNUMBER(Context context) {
		// Defaults to the string "-1", so callers get a non-null value before any version is
		// saved.
		return getPreferences(context).getString(VERSIONNUMBER, "-1");
	}

	public static void putVERSIONNUMBER(Context context, String value) {
		getPreferences(context).edit().putString(VERSIONNUMBER, value).commit();
	}
	public static int getDIALOGOPERATIONCOUNTS(Context context) {
		return getPreferences(context).getInt(DIALOGOPERATIONCOUNTS, 0);
	}

	/**
	 * Adds one instead of setting a value: it reads the current count (0 if absent) and writes
	 * that plus one.
	 */
	public static void putDIALOGOPERATIONCOUNTS(Context context) {
		getPreferences(context).edit().putInt(DIALOGOPERATIONCOUNTS, getDIALOGOPERATIONCOUNTS(context) +1 ).commit();
	}
	
}
