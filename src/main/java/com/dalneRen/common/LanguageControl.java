/*
 * Manages the app's display language. The constructor fills a list of LanguageBean entries, each
 * pairing a name from string resources looked up by name with a language code, and it sets the
 * static context and SharedPreferences fields. updataSystemLanguage applies a code's Locale and
 * saves the code. getCurrentLanguageCode reads the code back, falling back to the system language
 * when none is saved, and the lookup methods map codes and names onto each other. Because mContext
 * and sp are static, each new instance replaces them for all others.
 */
package com.dalneRen.common;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LanguageControl {
	public static final String LANGUAGE_KEY = "language";
	/**
	 * Stored default that means no language has been saved yet; see getCurrentLanguageCode.
	 */
	private static final String LANGUAGE_ERR="-1";
	
	/** 中文简体 */
	public static final String CHINA = "zh";
	public static final String CHINA_CN = "zh-cn";
	/** 中文繁体 */
	public static final String CHINA_TW = "zh-TW";
	/** 英文 */
	public static final String ENGLISH = "en";
	public static final String AR="ar";
	
	public static final String ID="id";
	
	
	
	private static Context mContext;
	private List<LanguageBean> languageList = new ArrayList<LanguageBean>();
	private static SharedPreferences sp;

	public LanguageControl(Context ctx) {

		// 初始化
		this.mContext = ctx;
		
		// LANGUAGE_KEY names both the preferences file and the key inside it.
		sp = ctx.getSharedPreferences(LANGUAGE_KEY, Context.MODE_PRIVATE);
		languageList.clear();
		// 预设语言
		LanguageBean cn = new LanguageBean(
				mContext.getResources().getString(
						CyPluginResource.getIdByName(mContext, "string", "cy_plugin_setup_name_language_china")), CHINA);
		languageList.add(cn);
		// 中文繁体
		LanguageBean tw = new LanguageBean(mContext.getString(CyPluginResource.getIdByName(mContext, "string", "cy_plugin_setup_name_language_china_tw")), CHINA_TW);
		languageList.add(tw);
		// 英文
		LanguageBean en = new LanguageBean(mContext.getString(CyPluginResource.getIdByName(mContext, "string", "cy_plugin_setup_name_language_English")), ENGLISH);
		languageList.add(en);		
		// 阿拉伯语  ar
		LanguageBean ara = new LanguageBean(mContext.getString(CyPluginResource.getIdByName(mContext, "string", "cy_plugin_setup_name_language_ar")), AR);
		languageList.add(ara);	
		// 印度尼西亚  id
		LanguageBean indo = new LanguageBean(mContext.getString(CyPluginResource.getIdByName(mContext, "string", "cy_plugin_setup_name_language_id")), "id-ID");
		languageList.add(indo);	
		// 葡萄牙  pt
		LanguageBean pt = new LanguageBean(mContext.getString(CyPluginResource.getIdByName(mContext, "string", "cy_plugin_setup_name_language_pt")), "pt");
		languageList.add(pt);	
		// 越南  vi
		LanguageBean vi = new LanguageBean(mContext.getString(CyPluginResource.getIdByName(mContext, "string", "cy_plugin_setup_name_language_vi")), "vi");
		languageList.add(vi);	
		
		// 俄罗斯  ru
		LanguageBean ru = new LanguageBean(mContext.getString(CyPluginResource.getIdByName(mContext, "string", "cy_plugin_setup_name_language_ru")), "ru");
		languageList.add(ru);	
		
	}

	/**
	 * 更新系统语言
	 * 
	 * @param country
	 */
	public void updataSystemLanguage(String country) {
		// The Locale goes into the app's shared Resources configuration, and the code is
		// committed, so later getCurrentLanguageCode calls, even after a restart, return it.
		Resources resources = this.mContext.getResources();
		Configuration conf = resources.getConfiguration();
		// 根据字符串的语言得到 语言代码
		Locale locale = getLocale(country);
		// 把语言赋给项目
		conf.locale = locale;
		// 更新
		resources.updateConfiguration(conf, resources.getDisplayMetrics());
		// 保存到SharedPreferences
		sp.edit().putString(LANGUAGE_KEY, country).commit();
	}

	/**
	 * 重启应用程序
	 */
	public void reStartProgram() {
		// mContext must be a ContextWrapper for these casts. The intent is the launch intent of
		// the base context's own package, and the extra setupL is set to "1" for the launched
		// activity to read.
		Intent i = ((ContextWrapper) this.mContext).getBaseContext()
				.getPackageManager()
				.getLaunchIntentForPackage(((ContextWrapper) this.mContext).getBaseContext().getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra("setupL", "1");
		this.mContext.startActivity(i);
	}
	
	public List<LanguageBean> getLanguageList() {
		// Returns the live list, so changes made by the caller affect getMapData and the name
		// lookups.
		return languageList;
	}

	/**
	 * 添加支持到List
	 * 
	 * @param languagebean
	 */
	public void addLanguageList(LanguageBean languagebean) {
		languageList.add(languagebean);
	}

	/**
	 * 删除支持的语言列表
	 * 
	 * @param lanbean
	 */
	public void removeLanguage(LanguageBean lanbean) {
		languageList.remove(lanbean);

	}

	/**
	 * 修改语言
	 * 
	 * @param old_Lan
	 * @param new_Lan
	 */
	public void updataLanguage(LanguageBean old_Lan, LanguageBean new_Lan) {
		// remove uses equals and drops the first match; the new entry goes to the end, so the list
		// order changes.
		removeLanguage(old_Lan);
		addLanguageList(new_Lan);
	}

	/**
	 * 得到当前系统语言
	 * 
	 * @return
	 */
	public String getCurrentLanguage() {
		return getLanguageName(getCurrentLanguageCode(this.mContext));
	}

	/**
	 * 得到当前语言代码，未保存时使用系统默认语言
	 * @param mContext
	 * @return
	 */
	public static String getCurrentLanguageCode(Context mContext) {
		if (sp == null) {
			// Created lazily so that this static method works even before any constructor has run.
			sp = mContext.getSharedPreferences(LANGUAGE_KEY, Context.MODE_PRIVATE);

		}
		String lc= sp.getString(LANGUAGE_KEY, LANGUAGE_ERR);
		if(LANGUAGE_ERR.equals(lc)){
			lc = getDefaultLanguage(mContext);
		}
		return lc;
	}
	
	
	/**
	 * 得到系统默认语言
	 * @param mContext
	 * @return
	 */
	public static String getDefaultLanguage(Context mContext) {
		// Returns only the language part, e.g. "zh" on a Taiwan locale, so with nothing saved it
		// never equals the "zh-TW" or "id-ID" entries.
		String lc= mContext.getResources().getConfiguration().locale.getLanguage();
		return lc;
	}
	
	
	/**
	 * 得到语言列表
	 * @return
	 */
	public List<Map<String, Object>> getMapData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		String current_language = getCurrentLanguageCode(mContext);
			for (int i = 0; i < languageList.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				// Entries whose code is exactly "zh-cn" are left out. A chosen entry is found by a
				// case-insensitive exact comparison, e.g. a saved "zh-TW" marks the traditional
				// Chinese entry with "1".
				if(!CHINA_CN.equals(languageList.get(i).getL_code())){
					map.put("language", languageList.get(i).getL_name());
					if (current_language.toLowerCase().equals(languageList.get(i).getL_code().toLowerCase())) {
						map.put("ischoose", "1");
					} else {
						map.put("ischoose", "0");
					}
					list.add(map);
				}
			}
		
		return list;
	}

	/**
	 * 得到语言可读名
	 * 
	 * @param Lancode
	 * @return
	 */
	public String getLanguageName(String Lancode) {
		String tmp_language = "";
		if (Lancode != null && Lancode.length() > 0) {
			if (Lancode.equals(CHINA_TW)) {
				// 中文繁体
				return this.mContext.getString(CyPluginResource.getIdByName(this.mContext, "string", "cy_plugin_setup_name_language_china_tw"));
			}
			if(Lancode.equals("id-ID")){
				
				return this.mContext.getString(CyPluginResource.getIdByName(this.mContext, "string", "cy_plugin_setup_name_language_id"));
			}
			// The loop keeps the last entry whose code occurs in the lower-cased input, e.g.
			// "en-US" becomes "en-us", which contains "en" and gives the English name. Entry codes
			// are not lower-cased, so with the built-in list "zh-tw" matches only "zh".
			String tempCodeLower = Lancode.toLowerCase();
			for (int i = 0; i < languageList.size(); i++) {
				if (tempCodeLower.contains(languageList.get(i).getL_code())) {
					tmp_language = languageList.get(i).getL_name();
				}
			}

		}
		return tmp_language;
	}

	public String getLanguageCode(String name) {
		String LanCode = "";
		if (name != null && name.length() > 0) {
			for (int i = 0; i < languageList.size(); i++) {
				// The name comparison is exact; if several entries share a name, the last one's
				// code wins, and no match gives the empty string.
				if (languageList.get(i).getL_name().equals(name)) {
					LanCode = languageList.get(i).getL_code();
				}
			}
		}
		return LanCode;
	}

	/**
	 * 根据 语言代码 得到 语言
	 * 
	 * @param countryCode
	 * @return
	 */
	public Locale getLocale(String countryCode) {
		Locale locale = null;
		if (countryCode != null && countryCode.length() > 0) {
			// These comparisons are case-sensitive, and null or empty input returns null.
			if ("zh".equals(countryCode) || "zh-cn".equals(countryCode)) {
				// 中文简体
				locale = Locale.CHINA;
			} else if ("zh-TW".equals(countryCode)) {
				// 中文繁体
				locale = Locale.TAIWAN;
			} 
			else {
				// Any other code becomes a Locale. A language-region code such as "id-ID" is split
				// into language and region, and a code such as "ru" is used whole.
				String[] parts = countryCode.split("-");
				locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(countryCode);
			}
		}
		return locale;
	}

	/**
	 * 得到支持语言的数量，固定返回1
	 * 
	 * @return
	 */
	public static int getLanguage(Context mContext) {
		return 1;
	}
}
