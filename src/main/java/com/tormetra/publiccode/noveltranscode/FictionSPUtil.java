/*
 * Typed getters and setters over one private SharedPreferences file named "config", with each pair
 * tied to its own key string. Every setter writes with apply(), which updates the in-memory map at
 * once and saves to disk in the background, so a get right after a set sees the new value. Getters
 * return fixed defaults for keys that were never written. initData resets the window-mode flag to
 * false and the guide value to 0, so calling it at each start discards those earlier values.
 */
package com.tormetra.publiccode.noveltranscode;

import android.content.Context;
import android.content.SharedPreferences;

public class FictionSPUtil {

  /***
   *小说模块专用
   ***/
  private static final String name = "config";
  //系统相关
  private static String FICTION_ISWINDOWMODE = "FICTION_ISWINDOWMODE";//是否窗口模式
  private static String FICTION_SHOWGUIDE="FICTION_SHOWGUIDE";//指引页面
  //颜色
  private static String FICTION_TVSEIZE="FICTION_TVSEIZE";//图标大小
  private static String FICTION_CLICKCOLOR="FICTION_CLICKCOLOR";//需要改变的颜色
  private static String FICTION_ISSHOWDIALOGVIEW="FICTION_ISSHOWDIALOGVIEW";//是否开启菜单栏

  //广告相关
  private static String FICTION_SHOWTIME="FICTION_SHOWTIME";//开屏广告记录时间点
  private static String FICTION_FIRSTPAGETURNING="FICTION_FIRSTPAGETURNING";//书页翻动的记录一次启动往后顺延时间
  private static String FICTION_PAGETURNINGNUMBER="FICTION_PAGETURNINGNUMBER";//书页次数计算

  //初始化内存数据
  public static void initData(Context context){
    /***
     * 小说传递
     * **/
    setFICTION_ISWINDOWMODE(context,false);//系统相关
    setFICTION_SHOWGUIDE(context,0);//指引页面

  }
  /**
   * Looked up on every call; Android returns the same cached instance per file name within a
   * process.
   */
  private static SharedPreferences getPreferences(Context context){
    return context.getSharedPreferences(name,Context.MODE_PRIVATE);
  }

  /***小说传递***/
  //系统相关
  public static void setFICTION_ISWINDOWMODE(Context context,boolean value){
    getPreferences(context).edit().putBoolean(FICTION_ISWINDOWMODE,value).apply();
  }
  public static boolean getFICTION_ISWINDOWMODE(Context context){
    return getPreferences(context).getBoolean(FICTION_ISWINDOWMODE, false);
  }

  //颜色相关
  public static void setFICTION_CLICKCOLOR(Context context,String value){
    getPreferences(context).edit().putString(FICTION_CLICKCOLOR,value).apply();
  }
  public static String getFICTION_CLICKCOLOR(Context context){
    // An unset color reads as an empty string, not null.
    return getPreferences(context).getString(FICTION_CLICKCOLOR, "");
  }
  public static void setFICTION_TVSEIZE(Context context,float value){
    getPreferences(context).edit().putFloat(FICTION_TVSEIZE,value).apply();
  }
  public static float getFICTION_TVSEIZE(Context context){
    // Default 24 when no value has been stored.
    return getPreferences(context).getFloat(FICTION_TVSEIZE, 24);
  }
  public static void setFICTION_SHOWGUIDE(Context context,int value){
    getPreferences(context).edit().putInt(FICTION_SHOWGUIDE,value).apply();
  }
  public static int getFICTION_SHOWGUIDE(Context context){
    // Reads 0 both when unset and after initData.
    return getPreferences(context).getInt(FICTION_SHOWGUIDE, 0);
  }
  public static void setFICTION_ISSHOWDIALOGVIEW(Context context,boolean value){
    getPreferences(context).edit().putBoolean(FICTION_ISSHOWDIALOGVIEW,value).apply();
  }
  public static boolean getFICTION_ISSHOWDIALOGVIEW(Context context){
    return getPreferences(context).getBoolean(FICTION_ISSHOWDIALOGVIEW, false);
  }
  //广告相关
  public static void setFICTION_SHOWTIME(Context context,String value){
    getPreferences(context).edit().putString(FICTION_SHOWTIME,value).apply();
  }
  public static String getFICTION_SHOWTIME(Context context){
    // The default "-1" can never equal the day-formatted date used by
    // FictionAcitonUtils.setVpAtTime, so an unset value always counts as a new day there.
    return getPreferences(context).getString(FICTION_SHOWTIME, "-1");
  }

  public static void setFICTION_FIRSTPAGETURNING(Context context,long value){
    getPreferences(context).edit().putLong(FICTION_FIRSTPAGETURNING,value).apply();
  }
  public static long getFICTION_FIRSTPAGETURNING(Context context){
    // 0 means no time has been recorded yet.
    return getPreferences(context).getLong(FICTION_FIRSTPAGETURNING,0);
  }

  public static void setFICTION_PAGETURNINGNUMBER(Context context,int value){
    // This overwrites the value rather than adding to it, so counting takes a read, an increment
    // and a write back.
    getPreferences(context).edit().putInt(FICTION_PAGETURNINGNUMBER,value).apply();
  }
  public static int getFICTION_PAGETURNINGNUMBER(Context context){
    return getPreferences(context).getInt(FICTION_PAGETURNINGNUMBER,0);
  }

}
