/*
 * Forwards page, session, event, error and process-kill reports to MobclickAgent only when
 * CommonPublicUtil.isDevMode(context) returns false; in dev mode each method does nothing. Each
 * wrapper passes its arguments through unchanged, so callers still pair onPageStart with onPageEnd
 * and onResume with onPause themselves.
 */
package com.cy.privatespace.util;

import android.content.Context;

import com.tormetra.publiccode.util.CommonPublicUtil;
import com.umeng.analytics.MobclickAgent;

public class MobclickUtils {
	
	public static void onPageStart(final Context context, final String pageName){
		if(!CommonPublicUtil.isDevMode(context)){
			MobclickAgent.onPageStart(pageName);  //统计页面
		}
	}
	public static void onPageEnd(final Context context, final String pageName){
		if(!CommonPublicUtil.isDevMode(context)){
			MobclickAgent.onPageEnd(pageName); 
		}
	}
	
	public static void onPause(final Context context){
		if(!CommonPublicUtil.isDevMode(context)){
			MobclickAgent.onPause(context);   //友盟
		}
	}
	public static void onResume(final Context context){
		if(!CommonPublicUtil.isDevMode(context)){
			MobclickAgent.onResume(context);
		}
	}
	public static void onEvent(final Context context, final String key){
		if(!CommonPublicUtil.isDevMode(context)){
			MobclickAgent.onEvent(context, key);
		}
	}
	public static void onEvent(final Context context, final String key, final String value){
		// Passes value together with key in a single event call instead of reporting the key
		// alone.
		if(!CommonPublicUtil.isDevMode(context)){
			MobclickAgent.onEvent(context, key, value);
		}
	}
	public static void reportError(final Context context, final Throwable e){
		if(!CommonPublicUtil.isDevMode(context)){
			MobclickAgent.reportError(context, e);
		}
	}
	public static void reportError(final Context context, final String errorInfo){
		if(!CommonPublicUtil.isDevMode(context)){
			MobclickAgent.reportError(context, errorInfo);
		}
	}
	
	public static void onKillProcess(final Context context){
		// Gated like the other wrappers, so in dev mode the agent is not told the process is
		// ending.
		if(!CommonPublicUtil.isDevMode(context)){
			MobclickAgent.onKillProcess(context);
		}
	}
}
