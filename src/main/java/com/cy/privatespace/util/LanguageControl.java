/*
 * Holds the supported language codes, maps them to display names and Locales, and applies a chosen
 * language. It applies a language by updating the context's resource configuration and saving the
 * code in the default SharedPreferences. The constructor seeds the list with "zh" and "en".
 * getCurrentLanguageCode() returns the saved code or, when none was saved, the language of the
 * current resource locale, and getMapData() uses it to build rows for a selection list. Only "zh"
 * and "en" have names and Locales; any other code maps to "" and null.
 */
package com.cy.privatespace.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.cy.privatespace.ActivityStack;
import com.jx.privatespace.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 关于系统语言设置界面数据以及语言切换的方法Control
 */
public class LanguageControl {
	private Context mContext;
	private SharedPreferences sp;
	// 支持的语言列表(语言Code)
	private List<String> languageList = new ArrayList<String>();
	private final String ZH = "zh";
	private final String ENGLISH = "en";
	// 存储当前语言或被修改后的语言
	private final String LANGUAGE_KEY = "language";
	// 代表未设置过语言,使用系统默认语言
	private final String LANGUAGE_ERR = "-1";

	
	/**
	 * 构造方法初始化sharedpreferences和语言控制数组(初始化需要支持的语言列表)
	 */
	public LanguageControl(Context context) {
		mContext = context;
		sp = PreferenceManager.getDefaultSharedPreferences(mContext);
		languageList.clear();
		languageList.add(ZH);
		languageList.add(ENGLISH);
	}

	/**
	 * 语言切换方法
	 */
	public void updataSystemLanguage(String languageCode) {
		final Resources resources = mContext.getResources();
		final Configuration configuration = resources.getConfiguration();// 获得设置对象
		// getLocale returns null for any code other than "zh" or "en", and that null is then
		// assigned as the locale.
		configuration.locale = getLocale(languageCode);
		resources.updateConfiguration(configuration,
				resources.getDisplayMetrics());
		// Saved after the resources are updated, so getCurrentLanguageCode() reports this code
		// from now on instead of the system default.
		sp.edit().putString(LANGUAGE_KEY, languageCode).commit();
	}

	/**
	 * 切换语言后重新启动
	 */
	public void reStartProgram() {
		// Casts mContext to ContextWrapper, so the constructor's context must be one (an Activity
		// is). The launch intent is taken from the base context's own package.
		Intent mStartActivity = ((ContextWrapper) mContext).getBaseContext()
				.getPackageManager()
				.getLaunchIntentForPackage(
						((ContextWrapper) mContext).getBaseContext()
								.getPackageName());
		mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mStartActivity.putExtra("setupL", "1");
		mContext.startActivity(mStartActivity);
		ActivityStack.getInstance().exitApp(mContext);
	}
	

	/**
	 * 获取语言列表
	 */
	public List<String> getLanguageList() {
		// Returns the live list, so a caller's changes also change later getMapData() output.
		return languageList;
	}

	/**
	 * 增加语言一条记录
	 */
	public void addLanguageList(String addLanguage) {
		languageList.add(addLanguage);
	}

	/**
	 * 删除一条语言记录
	 */
	public void removeLanguage(String removeLanguage) {
		// List.remove(Object) drops only the first equal entry and does nothing if the entry is
		// absent.
		languageList.remove(removeLanguage);
	}

	/**
	 * 更新一条语言记录
	 */
	public void updataLanguage(String old_Lan, String new_Lan) {
		// The new code is appended at the end rather than taking the old entry's position.
		removeLanguage(old_Lan);
		addLanguageList(new_Lan);
	}

	/**
	 * 获取当前语言
	 */
	public String getCurrentLanguage() {
		return getLanguageName(getCurrentLanguageCode());
	}

	/**
	 * 获取当前系统语言代码
	 */
	public String getCurrentLanguageCode() {
		// Falls back to the resource locale's language, for example "en" on an English
		// configuration, until updataSystemLanguage() saves a code.
		String language = sp.getString(LANGUAGE_KEY, LANGUAGE_ERR);
		if (LANGUAGE_ERR.equals(language)) {
			return getDefaultLanguage();
		}
		return language;
	}

	/**
	 * 获取默认语言
	 */
	public String getDefaultLanguage() {
		Locale locale = mContext.getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		return language;
	}

	/**
	 * 构造listView SimpleAdapter的Map数据
	 */
	public List<Map<String, Object>> getMapData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		String currentLanguageCode = getCurrentLanguageCode();
		for (int i = 0; i < languageList.size(); i++) {
			map = new HashMap<String, Object>();
			map.put("language", getLanguageName(languageList.get(i)));
			// Marks "1" for the row whose code equals the current code and "0" for the rest; if
			// the current code is not in the list, every row gets "0".
			if (currentLanguageCode.equals(languageList.get(i))) {
				map.put("ischoose", "1");
			} else {
				map.put("ischoose", "0");
			}
			list.add(map);
		}
		return list;
	}

	/**
	 * 根据语言代码返回语名称
	 */
	public String getLanguageName(String Lancode) {
		// Anything other than "zh" or "en", including null or empty input, yields "".
		if (Lancode == null || Lancode.length() <= 0) {
			return "";
		}
		if (ZH.equals(Lancode)) {
			return mContext.getResources().getString(
					R.string.setup_name_language_china);
		}
		if (ENGLISH.equals(Lancode)) {
			return mContext.getResources().getString(
					R.string.setup_name_language_English);
		}
		return "";
	}

	/**
	 * 根据语言名称返回语言代码
	 */
	public String getLanguageCode(String Lname) {
		// Inverse of getLanguageName. Null, empty or unmatched names come back unchanged rather
		// than as a code.
		if (Lname == null || Lname.length() <= 0) {
			return Lname;
		}
		if (mContext.getResources()
				.getString(R.string.setup_name_language_china).equals(Lname)) {
			return ZH;
		}
		if (mContext.getResources()
				.getString(R.string.setup_name_language_English).equals(Lname)) {
			return ENGLISH;
		}
		return Lname;
	}

	/**
	 * 根据语言码返回系统语言
	 */
	public Locale getLocale(String languageCode) {
		if (languageCode == null || languageCode.length() <= 0) {
			return null;
		}
		if (ZH.equals(languageCode)) {
			// Locale.CHINA carries both a language and a country, while Locale.ENGLISH carries
			// only the language.
			return Locale.CHINA;
		} else if (ENGLISH.equals(languageCode)) {
			return Locale.ENGLISH;
		}
		return null;
	}
}
