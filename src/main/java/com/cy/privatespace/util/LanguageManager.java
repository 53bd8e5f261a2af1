/*
 * Stores the chosen UI language code in default SharedPreferences and applies it to the app's
 * Resources configuration, supporting the codes zh and en. A stored -1 means no choice was made,
 * and getSavedLanguage then falls back to the system locale's language. setLanguage updates the
 * configuration, saves the code and mirrors it through SPUtil. applySavedLanguage reapplies a
 * saved choice at startup, and restartApp relaunches the app's launch activity.
 */
package com.cy.privatespace.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.cy.privatespace.ActivityStack;
import com.cy.privatespace.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LanguageManager {

	private  SharedPreferences preferences;  
	private  Context context;
	/**
	 * The order of this list fixes the row order in getLanguageOptions.
	 */
	private   List<String> languageCodes=new ArrayList<String>();//语言对应的代码例如"en","zh"
	private  final String chineseCode="zh";
	private  final String englishCode="en";
	private  final String languageKey="language";
	private  final String defaultLanguage="-1";
	
	
	
	public LanguageManager(Context context) {
		this.context = context;
		preferences=PreferenceManager.getDefaultSharedPreferences(context);
		//初始化支持的语言代码数组
		languageCodes.clear();
		languageCodes.add(chineseCode);
		languageCodes.add(englishCode);
	}
	
	/**
	 * 获取保存的语言
	 */
	public String getSavedLanguage(){
		String language=preferences.getString(languageKey, defaultLanguage);
		// With nothing saved, the system language is returned, which can be a code outside the
		// supported list, e.g. fr.
		if(defaultLanguage.equals(language)){
			language=getSystemLanguage();
		}
		return language;
	}
	
	/**
	 * 获得系统使用的语言
	 */
	public String getSystemLanguage() 
	{		
		 Resources resources = context.getResources();
	     Configuration config = resources.getConfiguration();
	     Locale locale = config.locale;
	     // getLanguage returns only the language part, so zh_TW yields zh and region is ignored.
	     String language =locale.getLanguage();	
	     return language;
	}
	
	/**
	 * 获得支持的语言列表（语言代码）
	 */
	public  List<String> getSupportedLanguages(){
		// Returns the internal list itself, so a caller that modifies it changes what later calls
		// see.
		return languageCodes;
	}
	
	
	/**
	 * 根据语言代码，获得语言名称
	 */
	public String getLanguageName(String language){
		// Null, empty or unknown codes give an empty name rather than null.
		String languageName="";
		if(language!=null&&language.length()>0){
			if(chineseCode.equals(language)){
				languageName=context.getResources().getString(R.string.chinese);
			}else if(englishCode.equals(language)){
				languageName=context.getResources().getString(R.string.english);
			}		
		}
		return languageName;
	}
	
	/**
	 *  根据语言代码，获得语言对象
	 */
	public  Locale getLocale(String language){
		// Only zh (mapped to Locale.CHINA) and en (mapped to a language-only English locale) give
		// a locale; anything else returns null.
		Locale locale=null;
		if(language!=null&&language.length()>0){
			if(chineseCode.equals(language)){
				locale=Locale.CHINA;
			}else if(englishCode.equals(language)){
				locale=Locale.ENGLISH;
			}		
		}
		return locale;
	}
	
	
	/**
	 * 获得语言选择列表
	 */
	public List<Map<String, Object>> getLanguageOptions(){
		  List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		  String language= getSavedLanguage();
		  for (int i = 0; i < languageCodes.size(); i++) {
			  Map<String, Object> map = new HashMap<String, Object>();
		      map.put("language", getLanguageName(languageCodes.get(i)));
		      // Marks "1" for the entry equal to the saved or system code. When the system
		      // language is unsupported, every row gets "0".
		      if(language.equals(languageCodes.get(i))){
		    	  map.put("ischoose", "1");
		      }else{
		    	  map.put("ischoose", "0");
		      }
		      list.add(map);
		   }
		   return list;
	}
	
	
	
  /**
   * 重启应用
   */
  public  void restartApp(){
	  // The context must be a ContextWrapper, such as an Activity, or the cast throws. The package
	  // also needs a launcher activity to supply this intent.
	  Intent intent = ((ContextWrapper)this.context).getBaseContext().getPackageManager().getLaunchIntentForPackage(((ContextWrapper)this.context).getBaseContext().getPackageName());
	  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	  intent.putExtra("setupL", "1");
      context.startActivity(intent);
      // The relaunch is started before exitApp runs, and the setupL extra of "1" marks it as a
      // relaunch.
      ActivityStack.getInstance().exitApp(context);
  }
	
  
  public void setLanguage(String language) 
  {
		Resources resources = context.getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		// getLocale gives null for codes other than zh and en, so callers pass a supported code;
		// applySavedLanguage checks this first.
		config.locale = getLocale(language);		
		resources.updateConfiguration(config, dm);	
		// commit writes synchronously, so the choice is stored before the method returns.
		preferences.edit().putString(languageKey, language).commit();		
		// 文件夹名称等处通过 ConfigPrefs.getLanguage 读取语言
		SPUtil.putLANG_TYPE(context, language);
  }

  /**
   * 启动时重新应用保存的语言；未选择过时跟随系统
   */
  public void applySavedLanguage(){
	  String language=preferences.getString(languageKey, defaultLanguage);
	  // The -1 default and any unsupported code map to null, so nothing is applied and the system
	  // language stays in effect.
	  if(getLocale(language)!=null){
		  setLanguage(language);
	  }
  }
}
