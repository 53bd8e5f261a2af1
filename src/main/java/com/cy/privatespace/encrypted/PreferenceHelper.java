/*
 * Wraps one shared-preferences file named "config" behind static getters and setters for boolean,
 * int and String values. Each method opens the file through the given Context only while the
 * static field is still null, then reuses that object, so after the first call the Context
 * argument is ignored. Writes go through edit() and commit(), which writes synchronously before
 * returning; its boolean result is dropped.
 */
package com.cy.privatespace.encrypted;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

	/**
	 * Set by whichever method runs first and kept for the rest of the process, shared by all six
	 * methods.
	 */
	private static SharedPreferences sp;
	
	public static boolean getBoolean(Context context, String key, boolean defaultValue){
		if(sp == null) {
			sp = context.getSharedPreferences("config",Context.MODE_PRIVATE);
		}
		return sp.getBoolean(key, defaultValue);
	}
	
	public static int getInt(Context context, String key, int defaultValue){
		if(sp == null) {
			sp = context.getSharedPreferences("config",Context.MODE_PRIVATE);
		}
		return sp.getInt(key, defaultValue);
	}
	
	public static String getString(Context context, String key, String defaultValue){
		if(sp == null) {
			sp = context.getSharedPreferences("config",Context.MODE_PRIVATE);
		}
		return sp.getString(key, defaultValue);
	}
	
	public static void putBoolean2(Context context, String key, boolean value){
		if(sp == null) {
			sp = context.getSharedPreferences("config",Context.MODE_PRIVATE);
		}
		sp.edit().putBoolean(key, value).commit();
	}
	
	public static void putInt2(Context context, String key, int value){
		if(sp == null) {
			sp = context.getSharedPreferences("config",Context.MODE_PRIVATE);
		}
		sp.edit().putInt(key, value).commit();
	}
	
	public static void putString2(Context context, String key, String value){
		if(sp == null) {
			sp = context.getSharedPreferences("config",Context.MODE_PRIVATE);
		}
		sp.edit().putString(key, value).commit();
	}
	
}
