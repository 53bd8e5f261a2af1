/*
 * Keeps three launch counters and a market-comment state in the private "config" SharedPreferences
 * file, behind one lazily created instance. Each increment method reads the stored long, adds one
 * and commits. A key that was never written reads as 0, so the first increment stores 1.
 */
package com.cy.privatespace.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.cy.privatespace.PrivateSpaceApplication;

public class ConfigPrefs2 {
	private SharedPreferences prefs;
	
	// 打开的总次数
	private static String KEY_APP_RUN_NUMBER = "app_run_number_key";
	private static String KEY_APP_DEF_NUMBER = "app_def_number_key";
	private static String KEY_APP_NEW_RUN_NUMBER = "app_new_run_number_key";
	//应用市场评论状态
	private static String KEY_MARKETCOMMENT_STATE = "marketcomment_state";

	private static ConfigPrefs2 instance; 
	
	
	/**
	 * The preferences are opened here, so PrivateSpaceApplication.appContext must already be set
	 * when getInstance is first called.
	 */
	private ConfigPrefs2() {
		if(prefs == null){
			prefs = PrivateSpaceApplication.appContext.getSharedPreferences("config", Context.MODE_PRIVATE);
		}
	}
	
	public static ConfigPrefs2 getInstance(){
		if(instance == null){
			instance = new ConfigPrefs2();
		}
		return instance;
	}
	
	
	public void resetNewRunNumber(){
		Editor edit = prefs.edit();
		// Stores 1 rather than 0, so the next incrementNewRunNumber yields 2.
		edit.putLong(KEY_APP_NEW_RUN_NUMBER, 1);
		edit.commit();
	}
	
	public void incrementRunNumber(){
		Editor edit = prefs.edit();
		edit.putLong(KEY_APP_RUN_NUMBER, getRunNumber()+1);
		// commit() writes synchronously and returns whether it succeeded, and that result is
		// ignored here.
		edit.commit();
	}
	
	public void incrementDefNumber(){
		Editor edit = prefs.edit();
		edit.putLong(KEY_APP_DEF_NUMBER, getDefNumber()+1);
		edit.commit();
	}
	
	public void incrementNewRunNumber(){
		Editor edit = prefs.edit();
		edit.putLong(KEY_APP_NEW_RUN_NUMBER, getNewRunNumber()+1);
		edit.commit();
	}
	
	public long getRunNumber(){
		return prefs.getLong(KEY_APP_RUN_NUMBER, 0);
	}
	public long getDefNumber(){
		return prefs.getLong(KEY_APP_DEF_NUMBER, 0);
	}
	
	public long getNewRunNumber(){
		return prefs.getLong(KEY_APP_NEW_RUN_NUMBER, 0);
	}
	/**
	 *  应用市场评论状态
	 * @return 默认 0
	 */
	public int getMarketCommentState(){
		return prefs.getInt(KEY_MARKETCOMMENT_STATE, 0);
	}

	/**
	 *
	 * @param number 应用市场评论状态
	 */
	public void setMarketCommentState(int number) {
		Editor edit = prefs.edit();
		edit.putInt(KEY_MARKETCOMMENT_STATE, number);
		edit.commit();

	}
}
